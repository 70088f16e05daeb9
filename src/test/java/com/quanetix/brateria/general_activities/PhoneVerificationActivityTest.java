/*
 * Tests phone sign-in on the verification screen. codeSentTo signs out, opens the screen, types a
 * number, asks for a code and idles. enter then types a code and taps verify. The tests cover the
 * code that PhoneAuthProvider.lastSmsCode reports as sent, a wrong code, and the toasts for a
 * missing number, a missing code and a code entered before any was sent.
 */
package com.quanetix.brateria.general_activities;

import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class PhoneVerificationActivityTest extends AppTest {
    private static PhoneVerificationActivity codeSentTo(String number) {
        // Signing out first means the current-user checks reflect only this attempt.
        signOut();
        PhoneVerificationActivity screen = start(PhoneVerificationActivity.class);
        ((EditText) screen.findViewById(R.id.etNumber)).setText(number);
        screen.findViewById(R.id.btnSendCode).performClick();
        idle();
        return screen;
    }

    private static void enter(PhoneVerificationActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.etCode)).setText(code);
        screen.findViewById(R.id.btnVerify).performClick();
        idle();
    }

    @Test
    public void theCodeSentSignsTheNumberIn() {
        PhoneVerificationActivity screen = codeSentTo("9876543210");
        // A verificationId is set once the code has been sent, and verification works from it.
        assertNotNull(screen.verificationId);
        enter(screen, PhoneAuthProvider.lastSmsCode());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // No toast at all means no error message was shown.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aWrongCodeIsRefused() {
        PhoneVerificationActivity screen = codeSentTo("9876543210");
        // Picks a six-digit code that is sure to differ from the one sent.
        String wrong = PhoneAuthProvider.lastSmsCode().equals("000000") ? "111111" : "000000";
        enter(screen, wrong);
        assertEquals("Incorrect OTP entered", ShadowToast.getTextOfLatestToast());
        // A refused code leaves nobody signed in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void noCodeOrNoNumberIsAskedFor() {
        signOut();
        PhoneVerificationActivity screen = start(PhoneVerificationActivity.class);
        screen.findViewById(R.id.btnSendCode).performClick();
        // An empty number is refused before any code is requested.
        assertEquals("Please enter a valid phone number.", ShadowToast.getTextOfLatestToast());
        enter(screen, "");
        // An empty code is refused before verification is tried.
        assertEquals("Please enter OTP", ShadowToast.getTextOfLatestToast());
        enter(screen, "123456");
        // No code was requested on this screen, so a typed code is refused as not sent.
        assertEquals("OTP has not been sent", ShadowToast.getTextOfLatestToast());
    }
}
