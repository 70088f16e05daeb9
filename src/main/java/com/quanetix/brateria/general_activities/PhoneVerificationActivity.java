/*
 * Phone-number verification screen that keeps the number and code inputs, the FirebaseAuth
 * instance and a verificationId slot in public fields. Both buttons go to PhoneVerifyClickListener
 * with this activity: 0 for send-code and 1 for verify.
 */
package com.quanetix.brateria.general_activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.PhoneVerifyClickListener;

public class PhoneVerificationActivity extends AppCompatActivity {

    public EditText phoneInput;
    public EditText codeInput;
    /**
     * This class never assigns it, so it stays null until other code writes it.
     */
    public String verificationId;
    public FirebaseAuth auth;
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_phone_verification);

        auth = FirebaseAuth.getInstance();

        phoneInput = findViewById(R.id.etNumber);
        codeInput = findViewById(R.id.etCode);
        Button sendCodeButton = findViewById(R.id.btnSendCode);
        Button verifyCodeButton = findViewById(R.id.btnVerify);

        sendCodeButton.setOnClickListener(new PhoneVerifyClickListener(this, 0));
        verifyCodeButton.setOnClickListener(new PhoneVerifyClickListener(this, 1));
    }
}
