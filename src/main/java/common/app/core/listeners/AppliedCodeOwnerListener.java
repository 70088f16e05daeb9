/*
 * Reads one value and turns it into a sentence in the dialog, hiding the progress bar whichever
 * way the read ends.
 */
package common.app.core.listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.general_activities.ApplyReferralCodeActivity;

import app.model.WalletInfo;

/**
 * Fills the "applied code" dialog from RefCode/AppliedRefCode/<uid>: which referral code this user
 * has applied, if any.
 */
public final class AppliedCodeOwnerListener implements ValueEventListener {
    public final ApplyReferralCodeActivity activity;
    public final ProgressBar progressBar;
    /**
     * Receives the result sentence; its text is left as it was if the read is cancelled.
     */
    public final TextView ownerView;

    public AppliedCodeOwnerListener(ApplyReferralCodeActivity activity, ProgressBar progressBar, TextView ownerView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.ownerView = ownerView;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        progressBar.setVisibility(View.GONE);
        // A missing node gives null and so the not-applied message. getValue returning null leads
        // to the same message; otherwise the applied code is named.
        WalletInfo info = snapshot.exists() ? snapshot.getValue(WalletInfo.class) : null;
        ownerView.setText(info != null ? "You have applied the referral code " + info.getCode() : "You have not applied any referral code");
    }

    @Override
    public void onCancelled(DatabaseError error) {
        progressBar.setVisibility(View.GONE);
    }
}
