/*
 * Account hub for the signed-in user. Without a user it opens MainActivity and finishes. Otherwise
 * it reads the stored name and profileImageUrl from MyAccount/<uid> once each, shows the phone
 * number or email as contact, and routes taps to NavigationClickListener or ClickHandler by code.
 * A "Finish" broadcast receiver is registered in onCreate and released in onDestroy, and back
 * leads to HomeActivity.
 */
package com.quanetix.brateria.extra_activities;

import app.callbacks.ActionReceiver;
import app.callbacks.ClickHandler;
import app.firebase.ResultListener;
import app.ui.NavigationClickListener;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.HomeActivity;
import com.quanetix.brateria.general_activities.MainActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import de.hdodenhof.circleimageview.CircleImageView;

import base.HostActivity;

import androidx.appcompat.app.ActionBar;

import checks.CodeCheckListener;

import compat.ReceiverCompat;

import repository.CouponRepository;

public class ManageAccountActivity extends HostActivity {

    public TextView nameView;
    public FirebaseUser currentUser;
    public ActionReceiver finishReceiver;

    /**
     * After the default back handling it starts HomeActivity and finishes, so backing out of this
     * screen lands on home.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.startActivity(new Intent(this, HomeActivity.class));
        this.finish();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_manage_account);
        this.nameView = (TextView)this.findViewById(R.id.manage_account_name);
        final TextView contactView = (TextView)this.findViewById(R.id.manage_account_contact);
        final TextView text = (TextView)this.findViewById(R.id.manage_account_text1);
        final TextView text2 = (TextView)this.findViewById(R.id.manage_account_text2);
        final TextView text3 = (TextView)this.findViewById(R.id.manage_account_text3);
        final TextView text4 = (TextView)this.findViewById(R.id.manage_account_text4);
        final TextView text5 = (TextView)this.findViewById(R.id.manage_account_text5);
        final Toolbar toolbar = (Toolbar)this.findViewById(R.id.manage_account_toolbar);
        final CircleImageView profileImage = (CircleImageView)this.findViewById(R.id.manage_account_image);
        final Button logoutBtn = (Button)this.findViewById(R.id.manage_account_logout);
        this.setSupportActionBar(toolbar);
        final ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        final Drawable drawable = this.getResources().getDrawable(R.drawable.ic_up_arrow);
        drawable.setColorFilter(this.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(drawable);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 2));
        final TextView textView = (TextView) CouponRepository.inflateTitle((LayoutInflater)this.getSystemService("layout_inflater"), R.layout.actionbar_title_view, null, actionBar, R.id.actionbar_title_text);
        textView.setText(R.string.manage_account);
        final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        this.currentUser = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseUser currentUser;
        if ((currentUser = this.currentUser) != null) {
            // Two separate one-time reads: the name child goes to ResultListener code 12, and
            // profileImageUrl goes to CodeCheckListener code 17 with the image view.
            reference.child("MyAccount").child(currentUser.getUid()).child("name").addListenerForSingleValueEvent(new ResultListener(this, 12));
            reference.child("MyAccount").child(this.currentUser.getUid()).child("profileImageUrl").addListenerForSingleValueEvent(new CodeCheckListener(17, this, profileImage, false));
            // TextUtils.isEmpty treats null as empty, so a user with no phone number shows the
            // email instead.
            if (!TextUtils.isEmpty(this.currentUser.getPhoneNumber())) {
                contactView.setText(this.currentUser.getPhoneNumber());
            } else {
                contactView.setText(this.currentUser.getEmail());
            }
            // Each view's code selects its action, and the codes do not follow view order: text2
            // uses 0, text4 uses 1, and nameView through text3 use 3 to 8, so moving a code
            // changes what that tap does.
            this.nameView.setOnClickListener(new NavigationClickListener(this, 3));
            contactView.setOnClickListener(new NavigationClickListener(this, 4));
            profileImage.setOnClickListener(new NavigationClickListener(this, 5));
            logoutBtn.setOnClickListener(new NavigationClickListener(this, 6));
            text.setOnClickListener(new NavigationClickListener(this, 7));
            text3.setOnClickListener(new NavigationClickListener(this, 8));
            text2.setOnClickListener(new NavigationClickListener(this, 0));
            text4.setOnClickListener(new NavigationClickListener(this, 1));
            // Only text5 uses ClickHandler, with code 6 and the database root.
            text5.setOnClickListener(new ClickHandler(6, this, reference));
        } else {
            // When nobody is signed in it opens MainActivity and finishes; the receiver below
            // still gets registered, since that step runs after this branch.
            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
        }
        // Receiver code 13 handles the "Finish" action; from Android 13 (API 33) registration goes
        // through ReceiverCompat.register instead of registerReceiver.
        this.finishReceiver = new ActionReceiver(this, 13);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.register(this, this.finishReceiver, new IntentFilter("Finish"));
        } else {
            this.registerReceiver(this.finishReceiver, new IntentFilter("Finish"));
        }
    }

    /**
     * Unregisters after super.onDestroy; the null check covers an onCreate that stopped before the
     * receiver was created.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        final ActionReceiver finishReceiver = this.finishReceiver;
        if (finishReceiver != null) {
            this.unregisterReceiver(finishReceiver);
        }
    }

}
