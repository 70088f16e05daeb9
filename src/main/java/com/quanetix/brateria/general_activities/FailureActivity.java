/*
 * Failure screen: the close button gets an ActivityClickListener, and the contact text is filled
 * by a one-time read of a contact node.
 */
package com.quanetix.brateria.general_activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.quanetix.brateria.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import repository.CouponRepository;

import app.listeners.TextBindingListener;
import app.listeners.ActivityClickListener;

public class FailureActivity extends HostActivity {

    public DatabaseReference databaseRef;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.failure_layout);

        Button closeApp = findViewById(R.id.closedButton);
        TextView contact = findViewById(R.id.contactText);
        databaseRef = FirebaseDatabase.getInstance().getReference();

        closeApp.setOnClickListener(new ActivityClickListener(this, 0));
        // childPath is given the root plus Others, Contact and Home. The value is read once, so
        // later edits appear only on a new screen.
        CouponRepository.childPath(databaseRef, "Others", "Contact", "Home").addListenerForSingleValueEvent(
                new TextBindingListener(contact, 1));
    }

}
