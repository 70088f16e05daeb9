/*
 * Opens a notes topic from database models and checks its note list. A free note opens in the PDF
 * screen with paid false. A paid note of a bought subject opens with paid true. A paid note of an
 * unbought subject leads to its plans. With a changed device id, a paid note leads to device
 * registration. openNotes and row are public so other tests can reuse them.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.WebPDFViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.model.ChapterModel;
import app.model.NoteModel;
import app.model.TopicModel;

import static com.quanetix.brateria.general_activities.ChapterVideosActivityTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TopicNotesActivityTest extends AppTest {
    /** A notes topic, opened as the subject home's topic row opens one. */
    public static RecyclerView openNotes(String subject, String chapter, String topic) {
        // The chapter model is read at this path, and the topic model at its Topics child named by
        // topic.
        String path = "Data/Chapters/class10/" + subject + "/" + chapter;
        // The subject model comes from a subject page opened first, so the notes screen gets the
        // same model that page holds.
        TopicNotesActivity activity = start(TopicNotesActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopicNotesActivity.class)
                .putExtra("subjectModel", SubjectHomeActivityTest.openSubject(subject).subject)
                .putExtra("chapterModel", model(path, ChapterModel.class))
                .putExtra("topicModel", model(path + "/Topics/" + topic, TopicModel.class)));
        // laidOut lays the list out so its rows are bound before findViewHolderForAdapterPosition
        // is called on them.
        return laidOut(activity.findViewById(R.id.topicNotesRecyclerView));
    }

    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound. Reading
        // itemView then throws NullPointerException, so the list must be laid out and the row on
        // screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aTopicsNotesOpenInThePdfScreen() {
        RecyclerView list = openNotes("maths", "algebra", "algnotes");
        // The topic has two notes: position 0 opens as a free note and position 1 is the paid one.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Algebra formula sheet", ((TextView) row(list, 0).findViewById(R.id.item_title)).getText().toString());
        row(list, 0).performClick();
        Intent next = nextStarted();
        assertEquals(WebPDFViewActivity.class.getName(), next.getComponent().getClassName());
        NoteModel note = (NoteModel) next.getSerializableExtra("noteModel");
        assertEquals("https://example.invalid/notes/algformula.pdf", note.getDocUrl());
        assertEquals("maths", note.getSubjectId());
        // The default passed to getBooleanExtra is the opposite of the expected value, so a
        // missing extra fails the check. It is true here, where false is expected, and false
        // below, where true is expected.
        assertFalse(next.getBooleanExtra("paid", true));
        // the paid note of the bought subject, on the registered phone
        row(list, 1).findViewById(R.id.item_button).performClick();
        next = nextStarted();
        assertEquals("algpractice", ((NoteModel) next.getSerializableExtra("noteModel")).getNoteId());
        assertTrue(next.getBooleanExtra("paid", false));
    }

    @Test
    public void aPaidNoteOfASubjectNotBoughtLeadsToItsPlans() {
        RecyclerView list = openNotes("english", "grammar", "gramnotes");
        // English is not bought, so its paid note at position 1 leads to the plans, while the free
        // note at position 0 still opens the PDF screen.
        row(list, 1).performClick();
        assertEquals(SubjectPlanActivity.class.getName(), nextStarted().getComponent().getClassName());
        row(list, 0).performClick();
        assertEquals(WebPDFViewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void onAnotherPhoneAPaidNoteAsksToRegisterTheDevice() {
        // The secure device id is changed before the screen opens. The same paid maths note that
        // opened as paid in the first test now leads to device registration.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0000000000000001");
        RecyclerView list = openNotes("maths", "algebra", "algnotes");
        row(list, 1).performClick();
        assertEquals(DeviceRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
