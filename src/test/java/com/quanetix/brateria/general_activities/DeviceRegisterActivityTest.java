/*
 * Tests the screen shown when a paid subject is opened on a phone other than the registered one.
 * openOnNewPhone installs NEW_PHONE as the Android ID before launch, so the device differs from
 * STUDENT_PHONE. The tests cover registering the new phone, opening the admin chat link, and
 * logging out instead, which leaves the registration unchanged.
 */
package com.quanetix.brateria.general_activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.player.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.SubjectModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceRegisterActivityTest extends AppTest {
    /**
     * The ANDROID_ID value installed for the tests. After a successful registration it is expected
     * as the purchase's deviceId.
     */
    static final String NEW_PHONE = "b7e1c2d3f4a50617";

    /** Opens the screen as a paid subject's content does on a phone that is not the registered one. */
    private static DeviceRegisterActivity openOnNewPhone() {
        // This must be set before start so that the screen sees the new id when it is created.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, NEW_PHONE);
        return start(DeviceRegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeviceRegisterActivity.class).putExtra("subjectModel", model("Data/Subjects/ClassSubjects/class10/maths", SubjectModel.class)));
    }

    /**
     * Clicks the positive button of the latest framework AlertDialog, then idles so the resulting
     * writes and intents settle. The register test uses an AppCompat dialog and clicks it inline
     * instead.
     */
    private static void confirm() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void theNewPhoneIsRegisteredForTheSubject() {
        DeviceRegisterActivity device = openOnNewPhone();
        // Before registering, the screen shows a count of 1. Registering raises the stored
        // SubjectWiseCount to 2.
        assertEquals("Device registrations: 1", ((TextView) device.findViewById(R.id.pendingtext)).getText().toString());
        device.findViewById(R.id.register).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(NEW_PHONE, valueAt("Data/Purchases/Access/student1/class10/maths/deviceId"));
        assertEquals(2L, valueAt("Data/Purchases/Devices/SubjectWiseCount/student1/class10/maths"));
        assertEquals("Device successfully registered", ShadowToast.getTextOfLatestToast());
        // The first broadcast sent after registering has the action Finish, and the screen itself
        // is finishing.
        assertEquals("Finish", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(device.isFinishing());
        // After registration, the row at index 1 of the maths lineq topic opens the player
        // directly. This shows the new phone now has access to the subject.
        TopicVideosActivityTest.row(TopicVideosActivityTest.openTopic("maths", "algebra", "lineq"), 1).findViewById(R.id.container).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theAdminsWhatsAppChatOpens() {
        DeviceRegisterActivity device = openOnNewPhone();
        device.findViewById(R.id.MoreOptions).performClick();
        idle();
        // The admin chat is opened as an intent whose data is the chat link with the admin's
        // number.
        assertEquals("http://api.whatsapp.com/send?phone=919435000111", nextStarted().getData().toString());
    }

    @Test
    public void loggingOutLeavesTheSubjectOnTheOldPhone() {
        DeviceRegisterActivity device = openOnNewPhone();
        device.findViewById(R.id.uploadApproval).performClick();
        confirm();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Logging out signs the user out and leaves deviceId at STUDENT_PHONE, so access stays on
        // the old phone.
        assertEquals(STUDENT_PHONE, valueAt("Data/Purchases/Access/student1/class10/maths/deviceId"));
    }
}
