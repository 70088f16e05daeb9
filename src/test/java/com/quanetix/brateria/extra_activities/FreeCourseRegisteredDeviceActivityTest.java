/*
 * Checks the message shown when this phone is already registered for the free course. A helper
 * writes a single field under the phone's Free/Devices record, then starts the screen and returns
 * its message text.
 */
package com.quanetix.brateria.extra_activities;

import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertTrue;

public class FreeCourseRegisteredDeviceActivityTest extends AppTest {
    private static String message(String field, String value) {
        // setValue with a one-entry map replaces the whole record. Only the chosen field is
        // present, so the screen's choice between email and phone wording rests on that field
        // alone.
        FirebaseDatabase.getInstance().getReference("Free/Devices/" + STUDENT_PHONE).setValue(Collections.singletonMap(field, value));
        idle();
        FreeCourseRegisteredDeviceActivity device = start(FreeCourseRegisteredDeviceActivity.class);
        return ((TextView) device.findViewById(R.id.free_course_device_register_msg_view_id)).getText().toString();
    }

    @Test
    public void namesTheAccountThisPhoneIsRegisteredWith() {
        // contains rather than equals leaves room for other text around the sentence in the
        // message view.
        assertTrue(message("email", "rahul.baruah@example.com").contains("This mobile phone is already registered with the email : rahul.baruah@example.com"));
    }

    @Test
    public void aPhoneAccountIsNamedByItsNumber() {
        assertTrue(message("verifiedPhone", "+919812300002").contains("registered with the phone number : +919812300002"));
    }
}
