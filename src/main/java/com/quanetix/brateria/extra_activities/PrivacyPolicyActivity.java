/*
 * Shows a privacy policy screen whose only content is text filled in from a one-time database
 * read.
 */
package com.quanetix.brateria.extra_activities;

import app.callbacks.ValueTextListener;

import android.os.Bundle;
import android.widget.TextView;

import com.quanetix.brateria.R;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

public class PrivacyPolicyActivity extends HostActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policy);
        // This view is handed to the listener, which is what writes its text; onCreate itself sets
        // no text on it.
        TextView textView = findViewById(R.id.txt_privacy_policy);
        // Reads Others/PrivacyPolicy/BrateRia once. The value reaches textView through the
        // listener after onCreate has returned.
        FirebaseDatabase.getInstance().getReference().child("Others").child("PrivacyPolicy").child("BrateRia").addListenerForSingleValueEvent(new ValueTextListener(textView, 1));
    }
}
