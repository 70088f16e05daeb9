/*
 * Drives the two buttons of phone sign-in. Mode 0 starts verification for the typed number with a
 * 60-second timeout and PhoneVerificationCallbacks as the receiver. Any other mode combines the
 * verification id stored by those callbacks with the typed OTP and signs in. Both sign-in paths,
 * here and in the automatic completion callback, report to a TaskCompleteListener built with the
 * same arguments. The OTP button therefore works only after onCodeSent has run.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.brateria.listeners.TaskCompleteListener;
import com.quanetix.brateria.general_activities.PhoneVerificationActivity;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

public final class PhoneVerifyClickListener implements View.OnClickListener {

    public final int mode;
    public final PhoneVerificationActivity activity;

    public PhoneVerifyClickListener(PhoneVerificationActivity phoneVerificationActivity, int index) {
        this.mode = index;
        this.activity = phoneVerificationActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Only emptiness is checked here; any other text is passed on to Firebase as the
                // number.
                if (TextUtils.isEmpty(activity.phoneInput.getText().toString())) {
                    Toast.makeText(activity, "Please enter a valid phone number.", Toast
                            .LENGTH_SHORT).show();
                } else {
                    // The +91 prefix is always prepended, so the field must hold the number
                    // without a country code; a ten-digit local number becomes +91 followed by
                    // those ten digits.
                    String phoneNumber = "+91" + activity.phoneInput.getText().toString();
                    PhoneAuthOptions options =
                            PhoneAuthOptions.newBuilder(activity.auth)
                                    .setPhoneNumber(phoneNumber)
                                    .setTimeout(60L, TimeUnit.SECONDS)
                                    .setActivity(activity)
                                    .setCallbacks(new PhoneVerificationCallbacks(activity))
                                    .build();
                    PhoneAuthProvider.verifyPhoneNumber(options);
                }
                break;

            default:
                if (TextUtils.isEmpty(activity.codeInput.getText().toString())) {
                    Toast.makeText(activity, "Please enter OTP", Toast.LENGTH_SHORT).show();
                } else {
                    // The id is null until onCodeSent stores it, which covers a press of the OTP
                    // button before any code was requested.
                    if (activity.verificationId != null) {
                        PhoneAuthCredential credential =
                                PhoneAuthProvider.getCredential(activity.verificationId,
                                        activity.codeInput.getText().toString());
                        activity.auth.signInWithCredential(credential).addOnCompleteListener
                                (activity, new TaskCompleteListener(activity, 22));
                    } else {
                        Toast.makeText(activity, "OTP has not been sent", Toast
                                .LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
