/*
 * Shows contact details read once from Others/Contact/BrateRia in the Realtime Database. onCreate
 * sets up the toolbar with a tinted back arrow handled by ClickHandler2 in mode 17. It passes four
 * text views and 15 to ValueListener, which takes no activity here. The same "Finish" broadcast
 * receiver as in ApplyReferralCodeActivity is registered in onCreate and unregistered in
 * onDestroy, so a "Finish" broadcast closes this screen too.
 */
package com.quanetix.brateria.extra_activities;

import app.callbacks.ClickHandler2;

import listeners.ValueListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quanetix.brateria.R;
import com.google.firebase.database.FirebaseDatabase;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import compat.ReceiverCompat;

public class ContactActivity extends AppCompatActivity {

    /**
     * Kept as a field so onDestroy can unregister the instance that onCreate registered.
     */
    public BroadcastReceiver finishReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        TextView contact_tv1= findViewById(R.id.contact_tv1);
        TextView contact_tv2= findViewById(R.id.contact_tv2);
        TextView contact_msg= findViewById(R.id.contact_msg);
        TextView contact_email= findViewById(R.id.contact_email);
        Toolbar toolbar= findViewById(R.id.contact_toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar= getSupportActionBar();
        // Unlike BankDetailsActivity, the built-in title stays visible and no custom title view is
        // inflated.
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        Drawable upArrow=getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24);
        upArrow.setColorFilter(getResources().getColor(R.color.button_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationOnClickListener(new ClickHandler2(this, 17));

        // No loading dialog is shown here; the four views stay as the layout defines them until
        // the single read returns.
        FirebaseDatabase.getInstance().getReference().child("Others/Contact/BrateRia").addListenerForSingleValueEvent(new ValueListener(contact_tv1, contact_tv2, contact_msg, contact_email, 15));

        // Closes this screen when a "Finish" broadcast arrives
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals("Finish"))
                    finish();
            }
        };
        // On API 33 and above this uses ReceiverCompat.register, as ApplyReferralCodeActivity
        // does; older versions call registerReceiver directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            ReceiverCompat.register(this, finishReceiver, new IntentFilter("Finish"));
        else
            registerReceiver(finishReceiver, new IntentFilter("Finish"));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guards against a receiver that was never created; unregistering one that is not
        // registered throws IllegalArgumentException.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }
}
