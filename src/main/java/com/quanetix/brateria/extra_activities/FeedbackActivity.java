/*
 * Feedback form built like the feature-request screen, but it submits through ActivityDialogHolder
 * in mode 2 and listens for a "Finish" broadcast through ActionReceiver code 12. The receiver
 * registered at the end of onCreate is unregistered in onDestroy, so those two calls stay paired.
 */
package com.quanetix.brateria.extra_activities;

import app.callbacks.ActionReceiver;
import app.callbacks.ClickHandler2;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.events.Event;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.ActivityDialogHolder;
import base.HostActivity;

import androidx.appcompat.app.ActionBar;

import com.quanetix.brateria.R;
import compat.ReceiverCompat;

import repository.CouponRepository;

public class FeedbackActivity extends HostActivity {

    public AlertDialog dialog;
    public String feedbackId;
    public ActionReceiver finishReceiver;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feedback);
        final Toolbar toolbar = (Toolbar)this.findViewById(R.id.feedback_toolbar);
        final EditText editText = (EditText)this.findViewById(R.id.feedback_input);
        final Button button = (Button)this.findViewById(R.id.feedback_submit);
        final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        // May be null when nobody is signed in; the submit handler gets this value as it was
        // during onCreate.
        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // The "id" extra is optional. Without it, Event.getOrderKey supplies feedbackId.
        final String stringExtra = this.getIntent().getStringExtra("id");
        this.feedbackId = stringExtra;
        if (stringExtra == null) {
            this.feedbackId = Event.getOrderKey(this);
        }
        this.setSupportActionBar(toolbar);
        final ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        final Drawable drawable = this.getResources().getDrawable(R.drawable.ic_up_arrow);
        drawable.setColorFilter(this.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(drawable);
        // The up button uses ClickHandler2 code 20.
        toolbar.setNavigationOnClickListener(new ClickHandler2(this, 20));
        final TextView textView = (TextView) CouponRepository.inflateTitle((LayoutInflater)this.getSystemService("layout_inflater"), R.layout.actionbar_title_view, null, actionBar, R.id.actionbar_title_text);
        textView.setText(this.getString(R.string.feedback));
        button.setOnClickListener(new ActivityDialogHolder(this, editText, currentUser, reference, 2));
        // Created after the button wiring, so if onCreate stops earlier the field stays null,
        // which the check in onDestroy covers.
        this.finishReceiver = new ActionReceiver(this, 12);
        // From Android 13 (API 33) registration goes through ReceiverCompat.register; older
        // versions call registerReceiver directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.register(this, this.finishReceiver, new IntentFilter("Finish"));
        } else {
            this.registerReceiver(this.finishReceiver, new IntentFilter("Finish"));
        }
    }

    /**
     * super runs first; unregisterReceiver throws IllegalArgumentException for a receiver that was
     * never registered, hence the null check.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.finishReceiver != null) {
            this.unregisterReceiver(this.finishReceiver);
        }
    }

}
