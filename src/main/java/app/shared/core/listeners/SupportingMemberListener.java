/*
 * Ends a one-shot database read started from DynamicLinkActivity. Both callbacks first close that
 * activity's progress dialog. Then they either move on to ApplySupportingMemberIdActivity and
 * finish the link screen, or show the link screen's not-received message.
 */
package app.shared.core.listeners;

import android.content.Intent;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.extra_activities.DynamicLinkActivity;
import com.quanetix.brateria.general_activities.ApplySupportingMemberIdActivity;

/**
 * Looks up the supporting member named by a link; a known member opens the screen where the user
 * applies a supporting member ID.
 */
public final class SupportingMemberListener implements ValueEventListener {
    public final DynamicLinkActivity activity;

    public SupportingMemberListener(DynamicLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        activity.progressDialog.dismiss();
        // Only an existing node opens the next screen. finish() removes the link screen from the
        // back stack, so Back does not return to it.
        if (snapshot.exists()) {
            activity.startActivity(new Intent(activity, ApplySupportingMemberIdActivity.class));
            activity.finish();
        } else {
            activity.notReceivedMessageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        activity.progressDialog.dismiss();
        // A cancelled or denied read is handled the same way as a missing member.
        activity.notReceivedMessageView.setVisibility(View.VISIBLE);
    }
}
