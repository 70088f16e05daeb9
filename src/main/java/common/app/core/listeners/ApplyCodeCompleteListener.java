/*
 * Runs after the applied code is written, then starts two balance credits as separate
 * transactions. A counter on the activity decides when the screen closes, so finishing waits for
 * each credit to report back.
 */
package common.app.core.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.quanetix.brateria.general_activities.ApplyReferralCodeActivity;

import app.model.WalletInfo;

/**
 * The applied referral code was saved: credits the bonus coins, 10 to this user and 5 to the
 * code's owner (RefCode/UserRefCode/<uid>/balance, as the other referral screen does). When both
 * credits are done (appliedCount reaches retryLimit) the screen says so and closes.
 */
public final class ApplyCodeCompleteListener implements OnCompleteListener {
    public final ApplyReferralCodeActivity activity;
    /**
     * The applied code's record; its uid is the owner who gets the smaller credit.
     */
    public final WalletInfo model;

    public ApplyCodeCompleteListener(ApplyReferralCodeActivity activity, WalletInfo model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both credits start without waiting for each other, so they can complete in either order.
        credit(activity.currentUser.getUid(), 10);
        credit(model.getUid(), 5);
    }

    private void credit(String uid, final int coins) {
        // Uses a transaction rather than a plain write, so a balance changed in the meantime is
        // read again and the add is retried instead of overwritten.
        activity.databaseRef.child("RefCode").child("UserRefCode").child(uid).child("balance").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                Integer value = currentData.getValue(Integer.class);
                // A missing balance counts as 0: a balance of 3 becomes 13 for this user, and an
                // absent owner balance becomes 5.
                currentData.setValue((value == null ? 0 : value) + coins);
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                // An error from either credit dismisses the dialog and leaves the screen open. The
                // other credit still runs and, on success, still increments the counter.
                if (error != null) {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Counts each credit that finished without error. The equality test means the
                // closing step runs once, when the count first equals retryLimit.
                activity.appliedCount++;
                if (activity.appliedCount == activity.retryLimit) {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, "Referral code applied successfully", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            }
        });
    }
}
