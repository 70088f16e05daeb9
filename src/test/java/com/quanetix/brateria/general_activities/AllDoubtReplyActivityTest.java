/*
 * Checks the list of answered doubts. It must show one row with the doubt text and its topic name,
 * and the row's reply button must open the reply screen with that doubt. The second test opens the
 * complaint dialog from the row's action button. An empty complaint must be refused with the
 * dialog left open; a written one must be saved under Data/Doubts/Complaints with the doubt id,
 * and the dialog closed.
 */
package com.quanetix.brateria.general_activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.model.DoubtItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AllDoubtReplyActivityTest extends AppTest {
    @Test
    public void showsTheAnsweredDoubtsAndOpensAReply() {
        AllDoubtReplyActivity activity = start(AllDoubtReplyActivity.class);
        RecyclerView list = activity.findViewById(R.id.allDoubts_recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Why is the angle of incidence always equal to the angle of reflection?",
                ((TextView) row.findViewById(R.id.doubtText)).getText().toString());
        assertEquals("Laws of reflection", ((TextView) row.findViewById(R.id.nameView)).getText().toString());
        row.findViewById(R.id.replyButton).performClick();
        Intent next = nextStarted();
        assertEquals(CreateDoubtReplyActivity.class.getName(), next.getComponent().getClassName());
        // The reply screen receives the doubt as a serializable extra named doubtModel.
        assertEquals("doubt1", ((DoubtItem) next.getSerializableExtra("doubtModel")).getDoubtId());
    }

    @Test
    public void aComplaintAboutAnAnswerIsSentAndAnEmptyOneRefused() {
        AllDoubtReplyActivity activity = start(AllDoubtReplyActivity.class);
        // The list must be laid out so row 0 has a holder to click.
        RecyclerView list = ChapterVideosActivityTest.laidOut(activity.findViewById(R.id.allDoubts_recyclerView));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.actionButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // noButton serves as the send button in this dialog. With the field empty it only shows a
        // toast.
        dialog.findViewById(R.id.noButton).performClick();
        assertEquals("Please write a complaint", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.codeEditText)).setText("The answer does not explain curved mirrors.");
        dialog.findViewById(R.id.noButton).performClick();
        idle();
        assertEquals("Complaint sent", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Complaints are stored under generated keys, so the test takes the first and only child
        // of that map.
        Map<?, ?> complaint = (Map<?, ?>) ((Map<?, ?>) valueAt("Data/Doubts/Complaints")).values().iterator().next();
        assertEquals("The answer does not explain curved mirrors.", complaint.get("complaint"));
        // The complaint stores the id of the doubt whose row opened the dialog.
        assertEquals("doubt1", complaint.get("doubtId"));
    }
}

