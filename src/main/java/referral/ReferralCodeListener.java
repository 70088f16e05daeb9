/*
 * Fills a referral screen from one database read: if a wallet record exists, its code and balance
 * are shown and the share and invite controls get click listeners carrying that code. Otherwise it
 * shows a blocking progress dialog and checks a random eight-letter code under RefCode/AllRefCode.
 * The view and activity fields must be assigned before the listener fires, since each is cast to
 * its widget or activity type when used.
 */
package referral;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.WalletInfo;
import app.ui.ReferralCodeClickListener;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.ApplyReferralCodeActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import checks.CodeCheckListener;
import repository.CouponRepository;

public final class ReferralCodeListener implements ValueEventListener {

    public Object balanceText;

    public Object codeText;

    public Object containerLayout;

    public Object shareText;

    public Object shareButton;

    public Object inviteLayout;

    public Object activity;

    @Override
    public void onDataChange(final DataSnapshot snapshot) {
        if (snapshot.exists()) {
            // A snapshot that exists but maps to null returns early, leaving every view unchanged.
            WalletInfo info = snapshot.getValue(WalletInfo.class);
            if (info == null) return;
            String code = info.getCode();
            Integer coins = info.getBalance();
            ((TextView) codeText).setText(code);
            ((TextView) balanceText).setText(String.valueOf(coins));
            String shareString = "Share your referral code " + code + " with your friends to earn coins";
            ((TextView) shareText).setText(shareString);

            ((LinearLayout) containerLayout).setVisibility(View.VISIBLE);
            ((Button) shareButton).setOnClickListener(new ReferralCodeClickListener(this, code, 0));
            ((RelativeLayout) inviteLayout).setOnClickListener(new ReferralCodeClickListener(this, code, 1));
        } else {
            ApplyReferralCodeActivity referralActivity = (ApplyReferralCodeActivity) activity;
            View view = View.inflate(referralActivity, R.layout.dialog_progress_view, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(referralActivity);
            builder.setView(view);
            builder.setCancelable(false);
            (referralActivity.alertDialog = builder.create()).show();
            referralActivity.alertDialog.show();

            // Generate a random 8-letter uppercase candidate code
            StringBuilder codeBuilder = new StringBuilder(6);
            for (int i = 0; i < 8; i++) {
                // Math.random() lies in [0,1), so the index is 0 to 25; for example 0.5 gives 13,
                // which is 'N'.
                codeBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((int) (Math.random() * 26)));
            }
            String newCode = codeBuilder.toString();
            CouponRepository.childPath(referralActivity.rootReference, "RefCode", "AllRefCode", newCode)
                    .addListenerForSingleValueEvent(new CodeCheckListener(14, this, newCode, false));
        }
    }

    /**
     * Read errors are ignored, so the screen stays as it was.
     */
    @Override
    public void onCancelled(final DatabaseError error) {
    }

}
