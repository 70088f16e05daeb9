// Stand-in for FirebaseUI Auth's sign-in screen with the phone provider: the number entered (with
// its country code) is sent a code through the Firebase Auth stand-in, the code entered signs the
// user in, and the screen finishes with RESULT_OK (RESULT_CANCELED when left with back).
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

public class KickoffActivity extends Activity {
    static final String EXTRA_THEME = "theme";

    private EditText input;
    private Button button;
    private String verificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setHint("Phone number with country code");
        button = new Button(this);
        button.setText("Verify phone number");
        button.setOnClickListener(v -> next());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(input);
        layout.addView(button);
        setContentView(layout);
    }

    private void next() {
        String text = input.getText().toString().replaceAll("[ -]", "");
        if (verificationId == null) {
            PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                    .setPhoneNumber(text).setActivity(this).setCallbacks(new Callbacks()).build());
        } else {
            signIn(PhoneAuthProvider.getCredential(verificationId, text));
        }
    }

    private void signIn(AuthCredential credential) {
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                // Only a result code is set, with no data intent, whereas FirebaseUI returns the
                // sign-in response (IdpResponse) in the result intent.
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private final class Callbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
        @Override
        public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
            verificationId = id;
            input.setText("");
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setHint("6-digit code");
            button.setText("Sign in");
        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            signIn(credential);
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            Toast.makeText(KickoffActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
