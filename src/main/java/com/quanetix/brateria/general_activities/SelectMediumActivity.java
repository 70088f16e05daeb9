package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.firebase.auth.FirebaseAuth;
import com.quanetix.brateria.R;

import base.HostActivity;

/**
 * Lets the student pick the medium of study. The choice is kept in the "medium" preference
 * ("assamese" or "english"; HomeFragment reads it and MainInformationActivity saves it with the
 * profile). Opened from the splash screen when nobody is signed in, and from HomeFragment's medium
 * box; it then goes on to sign-in (MainActivity) or back to HomeActivity.
 */
public class SelectMediumActivity extends HostActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_medium);
        Button assameseButton = findViewById(R.id.select_medium_assamese_btn);
        Button englishButton = findViewById(R.id.select_medium_english_btn);
        assameseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMedium("assamese");
            }
        });
        englishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMedium("english");
            }
        });
    }

    public final void selectMedium(String medium) {
        getSharedPreferences("com.quanetix.brateria", MODE_PRIVATE).edit().putString("medium", medium).apply();
        boolean signedIn = FirebaseAuth.getInstance().getCurrentUser() != null;
        startActivity(new Intent(this, signedIn ? HomeActivity.class : MainActivity.class));
        finish();
    }
}
