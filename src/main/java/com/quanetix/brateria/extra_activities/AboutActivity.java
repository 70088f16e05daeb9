/*
 * Shows a static about screen: onCreate only inflates the activity_about layout, with no
 * listeners, data loading or menu.
 */
package com.quanetix.brateria.extra_activities;

import android.os.Bundle;

import com.quanetix.brateria.R;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
