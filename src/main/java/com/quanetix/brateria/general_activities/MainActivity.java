/*
 * Sign-in screen. It builds the terms line with two clickable spans, registers an activity-result
 * launcher, and gives the two sign-in buttons SignInClickListener instances with arguments 0 and
 * 1. A persistent listener on the phone-auth node is tied to the phone button and removed in
 * onDestroy, the contact node is read once into the contact views, and the server time is written.
 * onActivityResult handles request code 123: after a successful sign-in it shows a loading dialog,
 * records this device under the user, and reads the user's name into a ResultListener that gets
 * this activity.
 */
package com.quanetix.brateria.general_activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.activity.result.contract.ActivityResultContracts;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import androidx.activity.result.ActivityResultLauncher;

import base.HostActivity;

import java.util.HashMap;
import java.util.Map;

import repository.CouponRepository;

import app.firebase.ResultListener;

import listeners.MultiEventListener;

import app.listeners.SignInClickListener;
import app.listeners.LinkSpan;

import signin.ActivityResultHandler;

public class MainActivity extends HostActivity {

    public AlertDialog dialog;
    public static final int defaultIndex = 0;
    public FirebaseAuth auth;
    public DatabaseReference database;
    /**
     * Registered during onCreate, because registerForActivityResult must not be called once the
     * activity has started.
     */
    public ActivityResultLauncher<Intent> signInLauncher;
    /**
     * Kept so that onDestroy removes this exact listener instance.
     */
    private ValueEventListener phoneAuthListener;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        Button signIn = findViewById(R.id.main_sign_in);
        Button phoneSignIn = findViewById(R.id.main_phone_sign_in);
        TextView terms = findViewById(R.id.main_terms);
        CardView contactCardView = findViewById(R.id.main_contact_cardview);
        TextView phoneNo = findViewById(R.id.main_contact_number);


        database = FirebaseDatabase.getInstance().getReference();
        auth = FirebaseAuth.getInstance();



        SpannableStringBuilder builder = new SpannableStringBuilder();


        builder.append("By signing in, you agree to the ");

        builder.append("Terms of Service");
        // The start is counted back from the end. The lead-in is 32 characters long, so "Terms of
        // Service" spans 32 to 48.
        builder.setSpan(new LinkSpan(this, 0), builder.length()-"Terms of Service".length(),
                builder.length(), 0);


        builder.append(" and");

        builder.append(" Privacy Policy");
        // After " and" the text is 52 characters long, and " Privacy Policy" brings it to 67.
        // Subtracting the 14-character "Privacy Policy" starts the span at 53, which skips the
        // leading space.
        builder.setSpan(new LinkSpan(this, 1), builder.length()-"Privacy Policy".length(),
                builder.length(), 0);

        // These offsets are fixed rather than derived from the strings above, so any edit to the
        // lead-in text shifts what this colour covers.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), 15, 30,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



        // make them also clickable

        terms.setMovementMethod(LinkMovementMethod.getInstance());
        terms.setText(builder, TextView.BufferType.SPANNABLE);


        // Results from this launcher go to an ActivityResultHandler built with this activity.
        signInLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));



        signIn.setOnClickListener(new SignInClickListener(this, 0));
        phoneSignIn.setOnClickListener(new SignInClickListener(this, 1));

        // A live listener: the phone button's listener gets every later change to the node until
        // onDestroy removes it.
        phoneAuthListener = new MultiEventListener(phoneSignIn, 23);
        CouponRepository.nestedChild(database, "Others", "SignIn", "PhoneAuth")
                .addValueEventListener(phoneAuthListener);

        CouponRepository.nestedChild(database, "Others", "Contact", "Main")
                .addListenerForSingleValueEvent(new checks.CodeCheckListener(25, phoneNo, contactCardView));



        CouponRepository.nestedChild(database, "Others", "CurrentTime", "currentTime")
                .setValue(ServerValue.TIMESTAMP);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Dismissing a dialog whose window is already gone can throw, so this is done only while
        // the activity is alive.
        if(!isFinishing() && !isDestroyed()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        // Only request code 123 is handled here. If the result is OK but there is no current user,
        // the method returns without any message.
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {



                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

                if(user != null) {



                    showLoadingDialog();
                    dialog.show();


                    Map<String, Object> deviceMap = new HashMap<>();
                    // ANDROID_ID is both stored in the map and used as the child key, so each
                    // device has one entry under the user, and a repeat sign-in overwrites it.
                    deviceMap.put("deviceId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                    deviceMap.put("time", ServerValue.TIMESTAMP);


                    CouponRepository.nestedChild(database, "Data", "Devices", "UserDevices")
                            .child(user.getUid())
                            .child(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))
                            .setValue(deviceMap);


                    database.child("MyAccount").child(user.getUid()).child("name")
                            .addListenerForSingleValueEvent(new ResultListener(this, 22));
                }


            } else {
                Toast.makeText(this, "Sign In Fail, please check internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (phoneAuthListener != null) {
            CouponRepository.nestedChild(database, "Others", "SignIn", "PhoneAuth")
                    .removeEventListener(phoneAuthListener);
            phoneAuthListener = null;
        }
        super.onDestroy();
    }

    /**
     * Each call replaces the dialog field with a new non-cancelable loading popup and shows it; a
     * dialog already in the field is not dismissed here.
     */
    public final void showLoadingDialog() {
        View view = View.inflate(MainActivity.this, R.layout.data_loading_popup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }
}
