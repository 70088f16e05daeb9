/*
 * Shows the test screen: after HostActivity setup it inflates activity_test_series and reads no
 * Intent extras in this class.
 */
package com.quanetix.brateria.test_series;

import android.os.Bundle;

import com.quanetix.brateria.R;

import base.HostActivity;

public class TestSeriesActivity extends HostActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_series);
    }
}
