/*
 * Completion handler for the referral-apply task. On success it starts two independent balance
 * transactions under RefCode/UserRefCode: ReferralBonusTransaction for the signed-in user and
 * ReferrerBonusTransaction for the user in the given WalletInfo. Their handlers share the
 * activity's counter. On failure it dismisses the loading dialog and shows a generic error toast.
 */
package app.ui;

import android.widget.Toast;

import app.model.WalletInfo;

import com.quanetix.brateria.extra_activities.ApplyReferralCodeActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReferralTaskListener implements OnCompleteListener {

    public final ApplyReferralCodeActivity activity;
    public final WalletInfo user;

    public ReferralTaskListener(ApplyReferralCodeActivity applyReferralCodeActivity, WalletInfo userReferralCode) {
        activity = applyReferralCodeActivity;
        user = userReferralCode;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            // activity.currentUser must be non-null here, since getUid is called on it without a
            // check.
            activity.rootReference.child("RefCode").child("UserRefCode").child(
                    activity.currentUser.getUid()).child("balance").runTransaction(
                    new ReferralBonusTransaction(ReferralTaskListener.this));
            activity.rootReference.child("RefCode").child("UserRefCode").child(
                    user.getUid()).child("balance").runTransaction(
                    new ReferrerBonusTransaction(ReferralTaskListener.this));
        } else {
            activity.loadingDialog.dismiss();
            Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
        }
    }

}
