/*
 * Robolectric tests of the free-subject activation form. activateScience opens the form with
 * subject and class models read from the database, and fill types the three fields, presses
 * continue and drains the main looper, so the form's database writes and toasts have landed before
 * any assertion runs. A valid form grants free access stamped with the stored current time and
 * copies school, phone and a saved district into the account. A blank field or a short phone is
 * refused with a toast and writes nothing. With no saved district and location off, the form asks
 * for a location and then opens the location settings.
 */
package com.quanetix.brateria.general_activities;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.model.ClassModel;
import app.model.SubjectModel;

import static com.quanetix.brateria.general_activities.StoreScreens.intentFor;
import static com.quanetix.brateria.general_activities.StoreScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FreeSubjectActivationActivityTest extends AppTest {
    /** The activation form of the free subject, opened as the subject's sections screen opens it. */
    private static FreeSubjectActivationActivity activateScience() {
        SubjectModel science = model("Data/Subjects/ClassSubjects/class10/science", SubjectModel.class);
        ClassModel class10 = model("Data/Classes/class10", ClassModel.class);
        // The memberUid extra is a null cast to String because a bare null would be ambiguous
        // between the putExtra overloads.
        return start(FreeSubjectActivationActivity.class, intentFor(FreeSubjectActivationActivity.class)
                .putExtra("subjectModel", science).putExtra("classModel", class10).putExtra("memberUid", (String) null));
    }

    private static void fill(FreeSubjectActivationActivity form, String name, String school, String phone) {
        ((EditText) form.findViewById(R.id.free_subject_activation_name_tx_id)).setText(name);
        ((EditText) form.findViewById(R.id.free_subject_activation_institute_name_tx_id)).setText(school);
        ((EditText) form.findViewById(R.id.free_subject_activation_phone_tx_id)).setText(phone);
        form.findViewById(R.id.free_subject_activation_continue_btn_id).performClick();
        idle();
    }

    @Test
    public void aFreeSubjectIsActivatedForTheSignedInStudent() {
        // The district is saved before the form opens, so the test can check that it is copied to
        // AccountInfo unchanged.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE).edit()
                .putString("district", "Kamrup Metropolitan").apply();
        FreeSubjectActivationActivity form = activateScience();
        // The header text joins the class name, the subject name and the signed-in student's name,
        // one per line.
        assertTrue(texts(form).contains("Class 10\nGeneral Science\nAnanya Das\n"));
        fill(form, "Ananya Das", "Cotton Collegiate School", "9876543210");
        assertEquals("Free access activated", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // Access is stored as the string form of the number at Others/CurrentTime/currentTime, so
        // both sides of this check come from the database and not from a clock.
        assertEquals(String.valueOf(valueAt("Others/CurrentTime/currentTime")), valueAt("Students/Access/student1/class10/science/free"));
        assertEquals("Cotton Collegiate School", valueAt("AccountInfo/student1/institute"));
        assertEquals("Kamrup Metropolitan", valueAt("AccountInfo/student1/district"));
        assertEquals("9876543210", valueAt("AccountInfo/student1/phone"));
    }

    @Test
    public void theFormNeedsANameASchoolAndAValidPhone() {
        FreeSubjectActivationActivity form = activateScience();
        // An empty name alone is enough for the all-fields toast, since the phone here is valid.
        fill(form, "", "Cotton Collegiate School", "9876543210");
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());
        // A five-digit phone fails the phone check even with every other field filled.
        fill(form, "Ananya Das", "Cotton Collegiate School", "98765");
        assertEquals("Invalid phone number", ShadowToast.getTextOfLatestToast());
        // Neither refused submit may write any access entry.
        assertNull(valueAt("Students/Access"));
    }

    @Test
    public void withNoDistrictSavedAndLocationOffItAsksToSwitchLocationOn() {
        // Location permission is granted and both providers are switched off before the form
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        FreeSubjectActivationActivity form = activateScience();
        // Exactly one legacy network location request is expected when the form opens.
        assertEquals(1, shadowOf(locations).getLegacyLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        // The form also asks to resolve the location settings through an intent sender, with
        // request code 10.
        assertEquals(10, shadowOf(form).getLastIntentSenderRequest().requestCode);
        // After that it starts the system location settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
    }
}
