/*
 * Decides the first step after the splash layout appears. For a signed-in user it reads
 * MyAccount/<uid>/deviceId once and passes the result to a MultiEventListener that holds this
 * activity. With no user it posts an ActionRunner to run 500 ms later.
 */
package com.quanetix.brateria.extra_activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import base.HostActivity;

import app.tasks.ActionRunner;

import listeners.MultiEventListener;

public class SplashScreenActivity extends HostActivity {
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // Kept in a public field, so objects given this activity can reach the same preferences.
        preferences = getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference();
        if (currentUser != null) {
            myRef.child("MyAccount").child(currentUser.getUid()).child("deviceId").addListenerForSingleValueEvent(new MultiEventListener(this, 10));
        } else {
            // Handler() with no argument binds to the current thread's looper, here the main
            // thread, so the runner runs on the UI thread after the 500 ms delay.
            new Handler().postDelayed(new ActionRunner(this, 23), 500);
        }
    }
}
