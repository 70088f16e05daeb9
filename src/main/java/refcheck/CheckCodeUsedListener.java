/*
 * Fills the applied-referral dialog from a database read. When data arrives it hides the progress
 * bar and maps the snapshot to WalletInfo. It then writes either a sentence naming the stored code
 * or a not-applied sentence into codeText. A cancelled read only hides the bar.
 */
package refcheck;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.model.WalletInfo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.extra_activities.ApplyReferralCodeActivity;

/**
 * Shows in the "applied referral" dialog which code the user has applied (RefCode/AppliedRefCode).
 */
public final class CheckCodeUsedListener implements ValueEventListener {
    public final ApplyReferralCodeActivity activity;
    public final ProgressBar progressBar;
    public final TextView codeText;
    public final int kind;

    public CheckCodeUsedListener(ApplyReferralCodeActivity activity, ProgressBar progressBar, TextView codeText, int kind) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.codeText = codeText;
        this.kind = kind;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Hidden first, so the spinner goes away whether or not a record exists.
        progressBar.setVisibility(View.GONE);
        // A missing node and a node that maps to null both fall to the not-applied text.
        WalletInfo info = snapshot.exists() ? snapshot.getValue(WalletInfo.class) : null;
        codeText.setText(info != null ? "You have applied the referral code " + info.getCode() : "You have not applied any referral code");
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A failed or denied read leaves codeText as it was; only the spinner is cleared.
        progressBar.setVisibility(View.GONE);
    }
}
