/*
 * Receives phone-auth progress events for the verification screen. onCodeSent stores the
 * verification id on the activity, where the OTP button needs it to build a credential.
 * onVerificationCompleted runs when verification finishes without the user typing a code: it fills
 * the code field if an SMS code is present and signs in at once. A failure shows the exception
 * message in a long toast.
 */
package app.listeners;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.brateria.listeners.TaskCompleteListener;
import com.quanetix.brateria.general_activities.PhoneVerificationActivity;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

public final class PhoneVerificationCallbacks extends PhoneAuthProvider
        .OnVerificationStateChangedCallbacks {
    public final PhoneVerificationActivity activity;
    public PhoneVerificationCallbacks(PhoneVerificationActivity phoneVerificationActivity) {
        this.activity = phoneVerificationActivity;
    }

    @Override
    public final void onCodeSent(@NonNull String verificationId, @NonNull
    PhoneAuthProvider.ForceResendingToken forceResendingToken) {
        super.onCodeSent(verificationId, forceResendingToken);
        // Until this runs, PhoneVerifyClickListener's OTP branch finds no id and reports that no
        // OTP has been sent.
        activity.verificationId = verificationId;
    }

    @Override
    public final void onVerificationCompleted(@NonNull PhoneAuthCredential
                                                      phoneAuthCredential) {
        String code = phoneAuthCredential.getSmsCode();
        // The credential carries no SMS code when verification completes without one, so the field
        // is filled only when a code exists.
        if (code != null) {
            activity.codeInput.setText(code);
        }
        activity.auth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(activity,
                new TaskCompleteListener(activity, 22));
    }

    @Override
    public final void onVerificationFailed(@NonNull FirebaseException e) {
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
