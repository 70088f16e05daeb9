/*
 * Transaction that adds 5 to the balance of the user who owns the referral code; it is the
 * counterpart of ReferralBonusTransaction, started from the same ReferralTaskListener. Its
 * completion handler adds one to the activity's shared counter. If that reaches defaultValue, it
 * dismisses the dialog, shows success and finishes. Unlike its counterpart, it leaves the code
 * input visible.
 */
package app.ui;

import android.widget.Toast;

import com.quanetix.brateria.extra_activities.ApplyReferralCodeActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public final class ReferrerBonusTransaction implements Transaction.Handler {

    public final ReferralTaskListener referralTaskInfo;

    public ReferrerBonusTransaction(ReferralTaskListener referralTaskInfo) {
        this.referralTaskInfo = referralTaskInfo;
    }

    @Override
    public Transaction.Result doTransaction(MutableData currentData) {
        // A null balance counts as 0, so a first credit stores 5 and an existing 12 becomes 17.
        // The function may run again on fresh data, so it reads only currentData.
        Integer value = currentData.getValue(Integer.class);
        if (value == null) {
            value = 0;
        }
        currentData.setValue(value + 5);
        return Transaction.success(currentData);
    }

    @Override
    public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
        // On error the dialog is dismissed and the message shown, without touching counter.
        if (databaseError != null) {
            referralTaskInfo.activity.loadingDialog.dismiss();
            Toast.makeText(referralTaskInfo.activity, databaseError.getMessage(),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        ApplyReferralCodeActivity applyReferralCodeActivity = referralTaskInfo.activity;
        applyReferralCodeActivity.counter++;
        if (applyReferralCodeActivity.counter == applyReferralCodeActivity.defaultValue) {
            applyReferralCodeActivity.loadingDialog.dismiss();
            Toast.makeText(applyReferralCodeActivity, "Referral code applied successfully",
                    Toast.LENGTH_SHORT).show();
            applyReferralCodeActivity.finish();
        }
    }
}
