/*
 * Checks the screen shown when a student opens a live test from a phone other than the registered
 * one. The test sets the signed-in email through a system property, sets this phone's Android id,
 * and starts the screen with the test and a server time. It expects a message addressed to that
 * email, and a move request in the database that carries the phone id, the uid and the email.
 */
package com.quanetix.brateria.live_test;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LiveTestDeviceRegistrationActivityTest extends AppTest {
    @After
    public void forgetEmail() {
        System.clearProperty("brateria.user.email");
    }

    /** Opened from another phone as the instructions screen does: the move to this phone is requested. */
    @Test
    public void asksToMoveTheTestToThisPhone() {
        System.setProperty("brateria.user.email", "ananya.das@example.com");
        // Reset after the property is set, so the account the screen reads carries this email, as
        // the message check shows.
        FirebaseAuth.reset();
        // This phone's id is the one the request must carry.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6789");
        LiveTestDeviceRegistrationActivity screen = start(LiveTestDeviceRegistrationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveTestDeviceRegistrationActivity.class)
                        .putExtra("testModel", LiveTestData.test("algebra12")).putExtra("serverTime", 1794717060000L));
        String message = ((TextView) screen.findViewById(R.id.message_device_registration_activity)).getText().toString();
        assertTrue(message.startsWith("ananya.das@example.com "));
        assertTrue(message.endsWith("Kindly join the test from the last logged-in device."));
        // The request is stored under the test id and then the student id.
        Map<?, ?> request = (Map<?, ?>) valueAt("Exam/LiveTests/Devices/Requests/algebra12/student1");
        assertEquals("0a1b2c3d4e5f6789", request.get("deviceId"));
        assertEquals("student1", request.get("uid"));
        assertEquals("ananya.das@example.com", request.get("auth"));
    }
}
