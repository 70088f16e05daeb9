/*
 * Click handler for the share card that sends a stored referral code through the activity's share
 * chooser.
 */
package com.quanetix.brateria.general_activities;

import android.view.View;

public class ShareCardClickListener implements View.OnClickListener {

    public final ReferralCodeLoadListener loadListener;
    public final String code;

    public ShareCardClickListener(ReferralCodeLoadListener loadListener, String code) {
        this.loadListener = loadListener;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // Uses the activity kept by the load listener.
        ApplyReferralCodeActivity.shareReferralCode(loadListener.activity, code);
    }
}
