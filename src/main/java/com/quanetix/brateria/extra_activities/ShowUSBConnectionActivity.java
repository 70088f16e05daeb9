package com.quanetix.brateria.extra_activities;

import android.os.Bundle;

import com.quanetix.brateria.R;

import base.HostActivity;

/**
 * Displays activity_show_conn with no logic of its own. Leaving it relies on code other than the
 * back button.
 */
public class ShowUSBConnectionActivity extends HostActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_show_conn);
    }

    // Back navigation is blocked while this screen is shown.
    @Override
    public final void onBackPressed() {
    }
}
