package com.quanetix.brateria.extra_activities;

import android.os.Bundle;

import com.quanetix.brateria.R;

import base.BaseActivity;

/**
 * Static screen that only shows the about layout and keeps no state of its own.
 */
public class AboutActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
