/*
 * Registers this phone for a purchased subject. The test fixes the device's ANDROID_ID, starts the
 * screen with the class 10 maths subject, and confirms the dialog. It then checks that the id is
 * stored as the subject's access deviceId, the per-subject device count becomes 1, a success toast
 * shows, and the screen closes.
 */
package com.quanetix.brateria.extra_activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.SubjectModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SubjectDeviceSetActivityTest extends AppTest {
    @Test
    public void thisPhoneIsRegisteredForTheSubject() {
        // Fixing ANDROID_ID through the settings provider makes the stored deviceId predictable
        // for the assert further down.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "b7e1c2d3f4a50617");
        SubjectDeviceSetActivity device = start(SubjectDeviceSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubjectDeviceSetActivity.class).putExtra("subjectModel", model("Data/Subjects/ClassSubjects/class10/maths", SubjectModel.class)));
        // subjectName_textView shows the student's name, not the subject's, whatever its id
        // suggests.
        assertEquals("Ananya Das", ((TextView) device.findViewById(R.id.subjectName_textView)).getText().toString());
        device.findViewById(R.id.setSubject_warriors_button).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("b7e1c2d3f4a50617", valueAt("Data/Purchases/Access/student1/class10/maths/deviceId"));
        // The count is compared as 1L because the database hands back whole numbers as Long.
        assertEquals(1L, valueAt("Data/Purchases/Devices/SubjectWiseCount/student1/class10/maths"));
        assertEquals("Device successfully registered", ShadowToast.getTextOfLatestToast());
        assertTrue(device.isFinishing());
    }
}
