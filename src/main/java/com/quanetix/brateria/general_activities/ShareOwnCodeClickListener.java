/*
 * Share button handler used after a new code was generated; it holds the completion listener
 * rather than the code itself.
 */
package com.quanetix.brateria.general_activities;

import android.view.View;

public class ShareOwnCodeClickListener implements View.OnClickListener {

    public final GenerateCodeCompleteListener generateListener;

    public ShareOwnCodeClickListener(GenerateCodeCompleteListener generateListener) {
        this.generateListener = generateListener;
    }

    @Override
    public void onClick(View v) {
        // Walks the listener chain back to the activity and the generated code.
        ApplyReferralCodeActivity.shareReferralCode(generateListener.codeCheckListener.loadListener.activity, generateListener.codeCheckListener.code);
    }
}
