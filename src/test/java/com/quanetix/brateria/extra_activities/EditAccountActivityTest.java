package com.quanetix.brateria.extra_activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.google.firebase.storage.FirebaseStorage;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Edits student1's profile and checks both what is stored under MyAccount/student1 and what
 * happens to the picture in Firebase Storage at ProfilePic/student1/student1.jpg. Saving
 * normalises the fields. The district typed as nalbari is stored as Nalbari, a lower-case copy of
 * the name is kept, and the device id is the student's phone. A blank name is refused. A picked
 * photo is read into imageBytes and uploaded on save. Removing the photo clears the stored address
 * and deletes the file. A failed upload hands the save button back.
 */
public class EditAccountActivityTest extends AppTest {
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The stored profile picture's download address, or null when there is none. */
    private static String profilePicture() {
        com.google.android.gms.tasks.Task<Uri> url = FirebaseStorage.getInstance().getReference().child("ProfilePic/student1/student1.jpg").getDownloadUrl();
        // Null when the download-address task has not succeeded, which these tests take to mean no
        // picture is stored.
        return url.isSuccessful() ? url.getResult().toString() : null;
    }

    @Test
    public void aSavedProfileIsReadBack() {
        EditAccountActivity edit = start(EditAccountActivity.class);
        assertEquals("Kamrup Metropolitan", ((EditText) edit.findViewById(R.id.edit_account_district)).getText().toString());
        type(edit, R.id.edit_account_name, "Ananya Kalita");
        type(edit, R.id.edit_account_district, "nalbari");
        edit.findViewById(R.id.edit_account_save).performClick();
        idle();
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        assertEquals(ManageAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Nalbari", valueAt("MyAccount/student1/district"));
        assertEquals("ananya kalita", valueAt("MyAccount/student1/nameLowercase"));
        // Saving also records the phone as deviceId, and the account screen started afterwards
        // reads the new name back.
        assertEquals(STUDENT_PHONE, valueAt("MyAccount/student1/deviceId"));
        ManageAccountActivity account = start(ManageAccountActivity.class);
        assertEquals("Ananya Kalita", ((android.widget.TextView) account.findViewById(R.id.manage_account_name)).getText().toString());
    }

    @Test
    public void anEmptyNameIsRefused() {
        EditAccountActivity edit = start(EditAccountActivity.class);
        // A name of only a space is refused like an empty one, and the stored name stays as
        // before.
        type(edit, R.id.edit_account_name, " ");
        edit.findViewById(R.id.edit_account_save).performClick();
        idle();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertEquals("Ananya Das", valueAt("MyAccount/student1/name"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aPickedPhotoIsUploadedWithTheProfile() throws Exception {
        // A real 20×20 PNG, so the picked file can be decoded as an image.
        File picked = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditAccountActivity edit = start(EditAccountActivity.class);
        edit.findViewById(R.id.edit_account_image).performClick();
        idle();
        Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returns the file as the chooser's result, as a picker app would.
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waits at most about two seconds (100 rounds of 20 ms) for imageBytes to be filled,
        // idling the main looper each round so work posted back to it can run.
        for (int i = 0; i < 100 && edit.imageBytes == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(edit.imageBytes);
        edit.findViewById(R.id.edit_account_save).performClick();
        idle();
        assertNotNull(profilePicture());
        assertEquals(profilePicture(), valueAt("MyAccount/student1/profileImageUrl"));
    }

    @Test
    public void aRemovedPhotoIsClearedAndDeleted() {
        // Stores a three-byte picture first, so there is one to remove.
        FirebaseStorage.getInstance().getReference().child("ProfilePic/student1/student1.jpg").putBytes(new byte[]{1, 2, 3});
        idle();
        assertNotNull(profilePicture());
        EditAccountActivity edit = start(EditAccountActivity.class);
        edit.findViewById(R.id.edit_account_change_image).performClick();
        // Confirms the removal dialog with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Profile picture removed", ShadowToast.getTextOfLatestToast());
        // The stored address becomes the empty string rather than being removed.
        assertEquals("", valueAt("MyAccount/student1/profileImageUrl"));
        assertNull(profilePicture());
    }

    @Test
    public void aFailedPhotoUploadLetsTheProfileBeSavedAgain() {
        // A folder where the photo goes makes its upload fail.
        com.google.firebase.storage.StorageReference stored = FirebaseStorage.getInstance().getReference().child("ProfilePic/student1/student1.jpg");
        stored.putBytes(new byte[]{1});
        File photo = new File(stored.getDownloadUrl().getResult().getPath());
        assertTrue(photo.delete() && photo.mkdir());
        try {
            EditAccountActivity edit = start(EditAccountActivity.class);
            // Setting imageBytes directly skips the picker, so save goes straight to the upload.
            edit.imageBytes = new byte[]{1, 2, 3};
            edit.findViewById(R.id.edit_account_save).performClick();
            idle();
            assertEquals("Fail to upload", ShadowToast.getTextOfLatestToast());
            assertFalse(edit.progressDialog.isShowing());
            // After the failure the progress dialog is gone and the save button is enabled again,
            // so the user can retry.
            assertTrue(edit.saveButton.isEnabled());
        } finally {
            // Removes the blocking folder even when an assertion fails.
            photo.delete();
        }
    }
}
