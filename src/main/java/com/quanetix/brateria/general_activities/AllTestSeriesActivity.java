/*
 * Shows the all-test-series layout and adds no behavior beyond the HostActivity setup in
 * super.onCreate.
 */
package com.quanetix.brateria.general_activities;

import android.os.Bundle;

import com.quanetix.brateria.R;

import base.HostActivity;

public class AllTestSeriesActivity extends HostActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_test_series);
    }
}
