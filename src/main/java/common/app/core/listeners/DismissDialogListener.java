/*
 * Dismisses the activity's appliedCodeDialog field on click. The dialog and which arguments are
 * ignored, so it closes whichever dialog that field holds when the click arrives.
 */
package common.app.core.listeners;

import android.content.DialogInterface;

import com.quanetix.brateria.general_activities.ApplyReferralCodeActivity;

/**
 * The "Dismiss" button of ApplyReferralCodeActivity's applied-code dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final ApplyReferralCodeActivity activity;

    public DismissDialogListener(ApplyReferralCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.appliedCodeDialog.dismiss();
    }
}
