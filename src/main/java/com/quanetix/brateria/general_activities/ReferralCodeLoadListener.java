/*
 * Fills the referral panel from the user's UserRefCode entry, or starts generating a code when
 * there is none. It keeps the activity and the views it fills, and passes itself on to
 * CodeCheckListener, which reaches the activity's fields and these views through it. An existing
 * code wires both the share button and the share card. The generate path continues in
 * CodeCheckListener and GenerateCodeCompleteListener.
 */
package com.quanetix.brateria.general_activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetix.brateria.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.WalletInfo;

public class ReferralCodeLoadListener implements ValueEventListener {

    /**
     * Reached by downstream listeners for databaseRef, currentUser and generatingDialog.
     */
    public final ApplyReferralCodeActivity activity;
    public final TextView codeView;
    public final TextView balanceView;
    public final TextView shareMessageView;
    public final LinearLayout couponLayout;
    public final Button shareButton;
    public final RelativeLayout shareCardLayout;

    public ReferralCodeLoadListener(ApplyReferralCodeActivity activity, TextView codeView, TextView balanceView, TextView shareMessageView,
                                    LinearLayout couponLayout, Button shareButton, RelativeLayout shareCardLayout) {
        this.activity = activity;
        this.codeView = codeView;
        this.balanceView = balanceView;
        this.shareMessageView = shareMessageView;
        this.couponLayout = couponLayout;
        this.shareButton = shareButton;
        this.shareCardLayout = shareCardLayout;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            WalletInfo model = snapshot.getValue(WalletInfo.class);
            if (model != null) {
                String code = model.getCode();
                // The balance is shown as its decimal string; a null Integer would render as
                // "null".
                Integer balance = model.getBalance();
                codeView.setText(code);
                balanceView.setText(String.valueOf(balance));
                shareMessageView.setText("Share your referral code " + code + " with your friends to earn coins");
                couponLayout.setVisibility(View.VISIBLE);
                // Both share targets carry the same code.
                shareButton.setOnClickListener(new ShareCodeClickListener(this, code));
                shareCardLayout.setOnClickListener(new ShareCardClickListener(this, code));
            }
        } else {
            // No own code yet: generate a random 8-letter code and check whether it is taken
            View pb = View.inflate(activity, R.layout.progressbar_layout, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(pb);
            builder.setCancelable(false);
            // Stored on the activity so GenerateCodeCompleteListener can dismiss it after the
            // write.
            activity.generatingDialog = builder.create();
            activity.generatingDialog.show();
            activity.generatingDialog.show();
            String restricted_nums = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            StringBuilder stringBuilder = new StringBuilder(6);
            for (int i = 0; i < 8; i++) {
                // Each pick maps Math.random() in [0,1) to an index from 0 to 25, e.g. 0.5 * 26 =
                // 13 gives 'N'; eight picks give 26^8 possible codes, all uppercase letters.
                stringBuilder.append(restricted_nums.charAt((int) (Math.random() * 26)));
            }
            String generatedCode = stringBuilder.toString();
            // The code is claimed only if this read finds no existing AllRefCode entry.
            activity.databaseRef.child("RefCode").child("AllRefCode").child(generatedCode)
                    .addListenerForSingleValueEvent(new CodeCheckListener(this, generatedCode));
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
