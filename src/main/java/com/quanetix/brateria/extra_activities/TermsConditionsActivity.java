/*
 * Shows a terms and conditions screen whose only content is text filled in from a one-time
 * database read.
 */
package com.quanetix.brateria.extra_activities;

import app.callbacks.ValueTextListener;

import android.os.Bundle;
import android.widget.TextView;

import com.quanetix.brateria.R;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

public class TermsConditionsActivity extends HostActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_terms_and_conditions);
        // This is the only view the listener is given; onCreate sets no text on it.
        TextView termsAndCondition = findViewById(R.id.txt_terms_and_condition);
        // Reads Others/TermsAndConditions/BrateRia once. The text arrives through the listener
        // after onCreate has returned.
        FirebaseDatabase.getInstance().getReference().child("Others").child("TermsAndConditions").child("BrateRia").addListenerForSingleValueEvent(new ValueTextListener(termsAndCondition, 3));
    }
}
