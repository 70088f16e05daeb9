/*
 * Shows which account a device is already registered to for free courses. onCreate sets up the
 * toolbar, whose navigation button closes the screen, and shows a non-cancelable progress dialog.
 * It then reads Free/Devices/<ANDROID_ID> once from the Realtime Database. If a record exists, it
 * is mapped to UserModel and a message naming its email, or its verified phone when no email is
 * stored, goes into the message view. A database error writes the error text instead, and with no
 * record the view keeps the text from its layout.
 */
package com.quanetix.brateria.extra_activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.model.UserModel;

import com.quanetix.brateria.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class FreeCourseRegisteredDeviceActivity extends AppCompatActivity {
    /**
     * Shown before the read and dismissed first thing in both listener callbacks.
     */
    public AlertDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_course_registered_device);

        Toolbar toolbar = findViewById(R.id.free_course_device_register_toolbar_id);
        TextView freeCourseDeviceRegisterMsgView = findViewById(R.id.free_course_device_register_msg_view_id);

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // The toolbar hides its title and shows the up arrow; the action bar is present because
        // setSupportActionBar has just been given the toolbar.
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View progressbarAlertView = View.inflate(FreeCourseRegisteredDeviceActivity.this, R.layout.progressbar_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(progressbarAlertView);
        builder.setCancelable(false);
        progressDialog = builder.create();
        // The dialog is non-cancelable and is dismissed once the lookup below returns or fails.
        progressDialog.show();

        progressDialog.show();
        // ANDROID_ID is a per-device value, scoped per app signing key and user from Android 8 on,
        // and is used here as the database key.
        String deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        databaseReference.child("Free")
                .child("Devices")
                .child(deviceId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        progressDialog.dismiss();
                        // With no record for this device, the message view keeps its layout text.
                        if (dataSnapshot.exists()) {

                            // getValue maps the record's child keys onto UserModel's properties by
                            // name.
                            UserModel userModel = dataSnapshot.getValue(UserModel.class);

                            String description;
                            // A null or empty email chooses the phone-number message; otherwise
                            // the email is inserted three times, twice into the escaped text and
                            // once into the English sentence.
                            if (userModel.getEmail() != null && !TextUtils.isEmpty(userModel.getEmail())) {
                                description = new StringBuilder("\u098f\u0987 \u09ae\u09ac\u09be'\u0987\u09b2 \u09ab\u09cb\u09a8\u099f\u09cb ")
                                        .append(userModel.getEmail())
                                        .append(" \u09f0 \u09b8\u09c8\u09a4\u09c7 register \u09b9\u09c8 \u0986\u099b\u09c7,\n \u0985\u09a8\u09c1\u0997\u09cd\u09f0\u09b9 \u0995\u09f0\u09bf ")
                                        .append(userModel.getEmail())
                                        .append(" \u09ae\u09c7\u0987\u09b2 \u09ac\u09cd\u09af\u09f1\u09b9\u09be\u09f0 \u0995\u09f0\u09bf sign in \u0995\u09f0\u0995\nThis mobile phone is already registered with the email : ")
                                        .append(userModel.getEmail()).append("\nPlease sign in with this mail.\n")
                                        .toString();
                            } else {
                                // Same structure with the verified phone in all three places, and
                                // the English line asks the user to sign in with that number.
                                description = new StringBuilder("\u098f\u0987 \u09ae\u09ac\u09be'\u0987\u09b2 \u09ab\u09cb\u09a8\u099f\u09cb ")
                                        .append(userModel.getVerifiedPhone())
                                        .append(" \u09f0 \u09b8\u09c8\u09a4\u09c7 register \u09b9\u09c8 \u0986\u099b\u09c7,\n \u0985\u09a8\u09c1\u0997\u09cd\u09f0\u09b9 \u0995\u09f0\u09bf ")
                                        .append(userModel.getVerifiedPhone())
                                        .append(" \u09ae\u09c7\u0987\u09b2 \u09ac\u09cd\u09af\u09f1\u09b9\u09be\u09f0 \u0995\u09f0\u09bf sign in \u0995\u09f0\u0995\nThis mobile phone is already registered with the phone number : ")
                                        .append(userModel.getVerifiedPhone()).append("\nPlease sign in with this number.\n")
                                        .toString();
                            }

                            freeCourseDeviceRegisterMsgView.setText(description);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        progressDialog.dismiss();
                        // The database error text replaces the message, so the user sees why the
                        // lookup failed.
                        freeCourseDeviceRegisterMsgView.setText(databaseError.getMessage());
                    }
                });
    }
}
