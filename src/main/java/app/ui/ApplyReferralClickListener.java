/*
 * Handles clicks on the referral-code screen, choosing behavior from the action code fixed at
 * construction. Action 0 closes the activity. Any other action reads the RefCode/Others/GuideVideo
 * node once from the activity's root reference. Action 1 hands the result to a MultiEventListener
 * tagged 9, and every other value hands it to a ResultListener tagged 10.
 */
package app.ui;

import android.view.View;

import com.quanetix.brateria.extra_activities.ApplyReferralCodeActivity;

import app.firebase.ResultListener;
import repository.CouponRepository;
import listeners.MultiEventListener;

public final class ApplyReferralClickListener implements View.OnClickListener {

    public final ApplyReferralCodeActivity activity;
    public final int action;

    public ApplyReferralClickListener(ApplyReferralCodeActivity applyReferralCodeActivity, int cA) {
        action = cA;
        this.activity = applyReferralCodeActivity;
    }

    @Override
    public void onClick(View v) {
        // Only 0 and 1 are matched explicitly, so any other code, including negative ones, takes
        // the ResultListener path.
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                CouponRepository.childPath(activity.rootReference,
                        "RefCode", "Others", "GuideVideo"
                ).addListenerForSingleValueEvent(new MultiEventListener(ApplyReferralClickListener.this, 9));
                break;
            default:
                CouponRepository.childPath(activity.rootReference,
                        "RefCode", "Others", "GuideVideo"
                ).addListenerForSingleValueEvent(new ResultListener(ApplyReferralClickListener.this, 10));
                break;
        }
    }
}
