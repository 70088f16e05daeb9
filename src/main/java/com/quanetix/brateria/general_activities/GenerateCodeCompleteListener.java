/*
 * Reacts to the write of a newly generated code. It always dismisses the generating dialog. On
 * success it shows the code, a balance of 5 matching the stored value, and the share message, and
 * wires the share button.
 */
package com.quanetix.brateria.general_activities;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GenerateCodeCompleteListener implements OnCompleteListener<Void> {

    public final CodeCheckListener codeCheckListener;

    public GenerateCodeCompleteListener(CodeCheckListener codeCheckListener) {
        this.codeCheckListener = codeCheckListener;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Dismissed before the success check, so a failed write still releases the screen.
        codeCheckListener.loadListener.activity.generatingDialog.dismiss();
        if (task.isSuccessful()) {
            codeCheckListener.loadListener.shareMessageView.setText("Share your referral code "
                    + codeCheckListener.code + " with your friends to earn coins");
            codeCheckListener.loadListener.codeView.setText(codeCheckListener.code);
            codeCheckListener.loadListener.balanceView.setText("5");
            codeCheckListener.loadListener.couponLayout.setVisibility(View.VISIBLE);
            codeCheckListener.loadListener.shareButton.setOnClickListener(new ShareOwnCodeClickListener(GenerateCodeCompleteListener.this));
        }
    }
}
