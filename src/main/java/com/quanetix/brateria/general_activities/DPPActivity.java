/*
 * Shows the main_recycler_view layout only; no adapter, data or listener is attached here.
 */
package com.quanetix.brateria.general_activities;

import android.os.Bundle;

import com.quanetix.brateria.R;

import base.HostActivity;

public class DPPActivity extends HostActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_recycler_view);
    }
}
