/*
 * Robolectric tests of the profile form. form clears the stored profile, opens the form, fills
 * name, phone, district and state, submits and drains the looper. A valid form is written to both
 * MyAccount and AccountInfo, with the phone, district and state normalised, and the home screen
 * opens. An empty name or a one-letter district is refused with a toast and nothing is written.
 */
package com.quanetix.brateria.general_activities;

import android.content.Context;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainInformationActivityTest extends AppTest {
    private static MainInformationActivity form(String name, String phone, String district, String state) {
        // Clearing the account first makes each call start with no profile, so a refused submit
        // can be checked by the path staying empty.
        FirebaseDatabase.getInstance().getReference("MyAccount/student1").removeValue();
        idle();
        MainInformationActivity form = start(MainInformationActivity.class);
        // The medium is set after the form opens but before submit, so the form must read it at
        // submit time.
        form.getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE).edit().putString("medium", "english").apply();
        ((EditText) form.findViewById(R.id.main_information_name)).setText(name);
        ((EditText) form.findViewById(R.id.main_information_phone_input)).setText(phone);
        ((EditText) form.findViewById(R.id.main_information_district_input)).setText(district);
        ((EditText) form.findViewById(R.id.main_information_state_input)).setText(state);
        form.findViewById(R.id.main_information_submit).performClick();
        idle();
        return form;
    }

    @Test
    public void theProfileIsSavedUnderMyAccountAndHomeFollows() {
        MainInformationActivity form = form("Ananya Das", "9876543210", "kamrup metro", "ASSAM");
        Map<?, ?> account = (Map<?, ?>) valueAt("MyAccount/student1");
        assertEquals("Ananya Das", account.get("name"));
        // The ten-digit number is saved with a +91 prefix.
        assertEquals("+919876543210", account.get("phone"));
        // District and state are saved in title case: "kamrup metro" becomes "Kamrup Metro" and
        // "ASSAM" becomes "Assam".
        assertEquals("Kamrup Metro", account.get("district"));
        assertEquals("Assam", account.get("state"));
        assertEquals("english", account.get("medium"));
        assertEquals(STUDENT_PHONE, account.get("deviceId"));
        // AccountInfo receives the same map as MyAccount.
        assertEquals(account, valueAt("AccountInfo/student1"));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aNewGoogleAccountWithoutANameIsSaved() {
        signOut();
        // This credential carries an email but no name; the form still saves, and the email is
        // added to the profile.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("new.student@example.com", null));
        form("Ananya Das", "9876543210", "Kamrup", "Assam");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("new.student@example.com", valueAt("MyAccount/" + uid + "/email"));
    }

    @Test
    public void anEmptyNameOrAShortDistrictIsRefused() {
        form("", "9876543210", "Kamrup", "Assam");
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        form("Ananya Das", "9876543210", "K", "Assam");
        assertEquals("District name is too short", ShadowToast.getTextOfLatestToast());
        assertNull(valueAt("MyAccount/student1"));
    }
}
