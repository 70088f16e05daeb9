/*
 * Robolectric tests of the sign-in screen. signInScreen signs out first and then starts the
 * screen. Google and phone sign-in are driven by answering the activity the screen starts for a
 * result, after which the tests check where the app goes: a new account records its device and
 * goes to the profile form, a known account goes home, and a cancel shows a toast. The remaining
 * tests check the terms links, the contact number, and that the phone button follows a database
 * flag while the screen is open.
 */
package com.quanetix.brateria.general_activities;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.PrivacyPolicyActivity;
import com.quanetix.brateria.extra_activities.TermsConditionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    private static MainActivity signInScreen() {
        signOut();
        return start(MainActivity.class);
    }

    @Test
    public void googleSignInOfANewAccountRecordsTheDeviceAndAsksForTheProfile() {
        MainActivity main = signInScreen();
        main.findViewById(R.id.main_sign_in).performClick();
        // The sign-in button starts an account chooser for a result, and the test answers it with
        // a chosen account name.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "new.student@example.com"));
        // Sign-in and the device write complete on the looper, so it is drained before the user is
        // read.
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The device is stored under the new uid, keyed by STUDENT_PHONE, and that same value is
        // repeated inside as deviceId.
        Map<?, ?> device = (Map<?, ?>) valueAt("Data/Devices/UserDevices/" + uid + "/" + STUDENT_PHONE);
        assertEquals(STUDENT_PHONE, device.get("deviceId"));
        assertEquals(MainInformationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void phoneSignInOfAKnownAccountGoesHome() {
        MainActivity main = signInScreen();
        main.findViewById(R.id.main_phone_sign_in).performClick();
        Intent phoneScreen = shadowOf(main).getNextStartedActivityForResult().intent;
        // The phone intent is run in a real KickoffActivity so that its form can be filled in.
        KickoffActivity kickoff = Robolectric.buildActivity(KickoffActivity.class, phoneScreen).setup().get();
        // The form is the first child of the content view: child 0 is the text field and child 1
        // is the button, used first for the number and then for the code.
        android.view.ViewGroup form = (android.view.ViewGroup) ((android.view.ViewGroup) kickoff.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("+919876543210");
        form.getChildAt(1).performClick();
        idle();
        ((EditText) form.getChildAt(0)).setText(PhoneAuthProvider.lastSmsCode());
        form.getChildAt(1).performClick();
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A name is written under MyAccount before the result is delivered, so the account counts
        // as known and main goes home instead of to the profile form.
        FirebaseDatabase.getInstance().getReference("MyAccount/" + uid + "/name").setValue("Ananya Das");
        idle();
        // Main receives whatever result code the kickoff screen set.
        shadowOf(main).receiveResult(phoneScreen, shadowOf(kickoff).getResultCode(), null);
        idle();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aCancelledSignInSaysSo() {
        MainActivity main = signInScreen();
        main.findViewById(R.id.main_sign_in).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("Sign In Fail, please check internet connection", ShadowToast.getTextOfLatestToast());
        // A cancelled chooser leaves no user signed in.
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void theTermsLinksAndTheContactNumberShow() {
        MainActivity main = signInScreen();
        TextView terms = main.findViewById(R.id.main_terms);
        // The links are read as ClickableSpans in text order: the first is Terms of Service and
        // the second opens the privacy policy.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), ClickableSpan.class);
        assertEquals("Terms of Service", terms.getText().subSequence(((Spanned) terms.getText()).getSpanStart(links[0]), ((Spanned) terms.getText()).getSpanEnd(links[0])).toString());
        links[0].onClick(terms);
        assertEquals(TermsConditionsActivity.class.getName(), nextStarted().getComponent().getClassName());
        links[1].onClick(terms);
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("+91 94350 00111", ((TextView) main.findViewById(R.id.main_contact_number)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_phone_sign_in).getVisibility());
    }

    @Test
    public void phoneSignInIsHiddenUntilTheDatabaseEnablesIt() {
        // Removing the flag before the screen opens keeps the phone button hidden.
        FirebaseDatabase.getInstance().getReference("Others/SignIn/PhoneAuth").removeValue();
        MainActivity main = signInScreen();
        Button phone = main.findViewById(R.id.main_phone_sign_in);
        assertEquals(View.GONE, phone.getVisibility());
        // Setting the flag to true shows the button on the already open screen, so the screen
        // follows the flag after it has opened.
        FirebaseDatabase.getInstance().getReference("Others/SignIn/PhoneAuth").setValue(true);
        idle();
        assertEquals(View.VISIBLE, phone.getVisibility());
    }
}
