/*
 * Reads purchase-related data for the payment screen. Mode 0 stores a single string from the
 * snapshot as referenceId. Any other mode closes the progress dialog and then goes through the
 * children, each keyed by a subject id. For each one it computes a new expiry from the child's
 * expireTime and the chosen plan, and puts it into subjectExpiry. Cancelled reads are ignored in
 * both modes.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.quanetix.brateria.general_activities.PaymentActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class PlanExpiryListener implements ValueEventListener {

    public final int mode;
    public final PaymentActivity activity;

    public PlanExpiryListener(PaymentActivity paymentActivity, int index) {
        this.mode = index;
        this.activity = paymentActivity;
    }

    @Override
    public final void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        switch (mode) {
            case 0:
                if (dataSnapshot.exists()) {
                    String referenceId = dataSnapshot.getValue(String.class);
                    activity.referenceId = referenceId;
                }
                break;

            default:
                // The dialog is closed before the existence check, so it also closes when the user
                // has no existing subjects.
                activity.progressDialog.dismiss();
                if (dataSnapshot.exists()) {
                    for (DataSnapshot snap : dataSnapshot.getChildren()) {
                        long expireTime = snap.child("expireTime").getValue(Long.class);
                        String subjectId = snap.getKey();
                        // extend from the current expiry while it is still ahead, else from now
                        Long expiry = (expireTime - activity.serverTime) > 0 ?
                                PaymentActivity.computeExpiry(activity.planModel.getPlan(), expireTime) :
                                PaymentActivity.computeExpiry(activity.planModel.getPlan(), activity.serverTime);
                        // A stored expiry equal to serverTime counts as lapsed, because the
                        // difference must be above zero. For example, with serverTime 1000, an
                        // expireTime of 5000 passes 5000 to computeExpiry, and an expireTime of
                        // 1000 passes 1000.
                        activity.subjectExpiry.put(subjectId, expiry);
                    }
                }
                break;
        }
    }

    @Override
    public final void onCancelled(@NonNull DatabaseError databaseError) {
        switch (mode) {
            case 0:
                break;

            default:
                break;
        }
    }
}
