/*
 * Tests the edit screen for a doubt. open first runs VideoAndDoubtActivityTest.open() and then
 * launches the editor with the d1 model read from PRIVATE_DOUBTS. The tests check that saving an
 * edit updates both the student's copy and the AllDoubts copy for class10 maths. They also check
 * that deleting through the menu and a dialog removes d1, and that whitespace-only text leaves the
 * stored doubt unchanged.
 */
package com.quanetix.brateria.general_activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.model.DoubtItem;

import static com.quanetix.brateria.general_activities.VideoAndDoubtActivityTest.PRIVATE_DOUBTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditDoubtActivityTest extends AppTest {
    static EditDoubtActivity open() {
        VideoAndDoubtActivityTest.open();
        return start(EditDoubtActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditDoubtActivity.class)
                .putExtra("doubtModel", model(PRIVATE_DOUBTS + "/d1", DoubtItem.class)));
    }

    @Test
    public void anEditedDoubtIsSavedForTheStudentAndTheTeachers() {
        EditDoubtActivity activity = open();
        EditText text = activity.findViewById(R.id.edit_image_doubt_tx_id);
        // The editor opens filled with the stored text of d1.
        assertEquals("What is a coefficient?", text.getText().toString());
        text.setText("What is the coefficient of x in 3x + 2?");
        activity.findViewById(R.id.edit_image_doubt_publish_btn_id).performClick();
        idle();
        assertEquals("What is the coefficient of x in 3x + 2?", valueAt(PRIVATE_DOUBTS + "/d1/doubt"));
        // The same edit also reaches the shared AllDoubts entry for class10 maths under the same
        // id, d1.
        assertEquals("What is the coefficient of x in 3x + 2?", valueAt("Doubts/AllDoubts/class10/maths/d1/doubt"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeletedDoubtIsGone() {
        EditDoubtActivity activity = open();
        // Delete is an options menu item, clicked through the shadow activity and then confirmed
        // in the dialog that follows.
        shadowOf(activity).clickMenuItem(R.id.edit_doubt_delete_btn_id);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(valueAt(PRIVATE_DOUBTS + "/d1"));
    }

    @Test
    public void anEmptyDoubtWithoutAnImageIsNotSaved() {
        EditDoubtActivity activity = open();
        ((EditText) activity.findViewById(R.id.edit_image_doubt_tx_id)).setText(" ");
        activity.findViewById(R.id.edit_image_doubt_publish_btn_id).performClick();
        idle();
        assertEquals("What is a coefficient?", valueAt(PRIVATE_DOUBTS + "/d1/doubt"));
    }
}
