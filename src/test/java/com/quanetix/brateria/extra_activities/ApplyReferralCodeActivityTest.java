/*
 * Drives the referral-code screen through the data the tests start with, where student1's own code
 * is ANANYA24 with a balance of 15. The apply helper types into the code field, clicks claim and
 * idles, after which each test reads the database paths under RefCode, the latest toast or dialog,
 * and whether the screen closed. signInAs switches accounts before a screen is started, so a test
 * can act as a student who already applied a code (student2, student3) or who has no code yet
 * (student3).
 */
package com.quanetix.brateria.extra_activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.ReferralCodeUserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApplyReferralCodeActivityTest extends AppTest {
    /**
     * Switches the account seen by screens started afterwards: it sets the brateria.user property
     * first, then resets FirebaseAuth, so it must run before start.
     */
    private static void signInAs(String uid) {
        System.setProperty("brateria.user", uid);
        FirebaseAuth.reset();
    }

    private static String text(ApplyReferralCodeActivity referral, int id) {
        return ((TextView) referral.findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so the database writes and the toast or dialog that follow are in
     * place before the caller checks them.
     */
    private static void apply(ApplyReferralCodeActivity referral, String code) {
        ((EditText) referral.findViewById(R.id.referral_code_input)).setText(code);
        referral.findViewById(R.id.claim_referral_amount).performClick();
        idle();
    }

    @Test
    public void aFriendsCodeIsAppliedAndBothEarnCoins() {
        ApplyReferralCodeActivity referral = start(ApplyReferralCodeActivity.class);
        assertEquals("ANANYA24", text(referral, R.id.referral_code_text));
        assertEquals("15", text(referral, R.id.your_referral_amount_text));
        // The spaced lower-case input is stored as RAHULB77, so the code is trimmed and
        // upper-cased before lookup; the friend (student2) lists student1 as a user of the code.
        apply(referral, " rahulb77 ");
        assertEquals("RAHULB77", ((Map<?, ?>) valueAt("RefCode/AppliedRefCode/student1")).get("code"));
        assertEquals(STUDENT, ((Map<?, ?>) valueAt("RefCode/RefCodeUsers/student2/student1")).get("uid"));
        // The applier's balance goes from 15 to 25, that is 10 coins are added for applying.
        assertEquals(25L, valueAt("RefCode/UserRefCode/student1/balance"));
        assertEquals(10L, valueAt("RefCode/UserRefCode/student2/balance"));
        assertEquals("Referral code applied successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(referral.isFinishing());
    }

    @Test
    public void ownCodesAreRefused() {
        ApplyReferralCodeActivity referral = start(ApplyReferralCodeActivity.class);
        apply(referral, "ANANYA24");
        assertEquals("This code can not be used", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // A code made on this phone counts as one's own under another account too.
        signInAs("student2");
        referral = start(ApplyReferralCodeActivity.class);
        // Clears the dialog left from the first attempt, so the check below can only pass on a
        // dialog shown by the second attempt.
        ShadowAlertDialog.reset();
        apply(referral, "ANANYA24");
        assertEquals("This code can not be used", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(valueAt("RefCode/AppliedRefCode/student1"));
        // Neither refusal touched the data: no applied entry exists and the balance is still the
        // starting 15.
        assertEquals(15L, valueAt("RefCode/UserRefCode/student1/balance"));
    }

    @Test
    public void emptyAndUnknownCodesAreRefused() {
        ApplyReferralCodeActivity referral = start(ApplyReferralCodeActivity.class);
        // A code of only spaces counts as empty, so blanks are stripped before the empty check.
        apply(referral, "  ");
        assertEquals("Referral code is empty", ShadowToast.getTextOfLatestToast());
        apply(referral, "NOSUCHCD");
        assertEquals("Invalid referral code", ShadowToast.getTextOfLatestToast());
        assertNull(valueAt("RefCode/AppliedRefCode/student1"));
    }

    @Test
    public void aCodeCanBeAppliedOnlyOnce() {
        signInAs("student3");
        ApplyReferralCodeActivity referral = start(ApplyReferralCodeActivity.class);
        // For a student who already applied a code the claim area is hidden, and the applied-code
        // menu item shows which code was used.
        assertEquals(View.GONE, referral.findViewById(R.id.claim_referral_ll).getVisibility());
        shadowOf(referral).clickMenuItem(R.id.menu_applied_referral);
        idle();
        assertEquals("You have applied the referral code ANANYA24",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.your_referral_code_used_tv)).getText().toString());
    }

    @Test
    public void aNewStudentGetsACodeWithFiveCoins() {
        signInAs("student3");
        ApplyReferralCodeActivity referral = start(ApplyReferralCodeActivity.class);
        // A student without a code gets an eight-character one on opening the screen, with 5
        // coins; it is stored both under the student and, keyed by the code, under AllRefCode
        // pointing back to the student.
        String code = text(referral, R.id.referral_code_text);
        assertEquals(8, code.length());
        assertEquals("5", text(referral, R.id.your_referral_amount_text));
        assertEquals(code, ((Map<?, ?>) valueAt("RefCode/UserRefCode/student3")).get("code"));
        assertEquals(5L, ((Map<?, ?>) valueAt("RefCode/UserRefCode/student3")).get("balance"));
        assertEquals("student3", ((Map<?, ?>) valueAt("RefCode/AllRefCode/" + code)).get("uid"));
    }

    @Test
    public void theCodeIsSharedAndItsUsersListed() {
        ApplyReferralCodeActivity referral = start(ApplyReferralCodeActivity.class);
        // Sharing goes through a chooser wrapping an ACTION_SEND whose text contains the student's
        // code.
        referral.findViewById(R.id.share_referral_code).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("ANANYA24"));
        shadowOf(referral).clickMenuItem(R.id.menu_referral_history);
        assertEquals(ReferralCodeUserActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
