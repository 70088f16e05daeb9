/*
 * Click handler that shares a referral code through ApplyReferralCodeActivity.shareReferralCode,
 * using the activity held by the given ReferralCodeListener. The 0 case and the default case make
 * the same cast and call, so the action value does not change the outcome.
 */
package app.ui;

import android.view.View;

import com.quanetix.brateria.extra_activities.ApplyReferralCodeActivity;

import referral.ReferralCodeListener;

public final class ReferralCodeClickListener implements View.OnClickListener {

    public final int action;
    public final ReferralCodeListener referralCodeListener;
    public final String code;

    public ReferralCodeClickListener(ReferralCodeListener referralCodeInfo, String str, int action) {
        this.action = action;
        referralCodeListener = referralCodeInfo;
        code = str;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // The cast assumes referralCodeListener.activity is an ApplyReferralCodeActivity;
                // any other activity type throws ClassCastException on click.
                ApplyReferralCodeActivity applyReferralCodeActivity = (ApplyReferralCodeActivity) referralCodeListener.activity;
                ApplyReferralCodeActivity.shareReferralCode(applyReferralCodeActivity, code);
                break;
            default:
                ApplyReferralCodeActivity applyReferralCodeActivity1 = (ApplyReferralCodeActivity) referralCodeListener.activity;
                ApplyReferralCodeActivity.shareReferralCode(applyReferralCodeActivity1, code);
                break;
        }
    }
}
