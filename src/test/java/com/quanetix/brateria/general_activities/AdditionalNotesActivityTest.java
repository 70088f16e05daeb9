/*
 * Checks the screen that lists a subject's extra notes, using the class 10 exam-tips subject. A
 * free note must open the PDF viewer with that note and paid=false; a paid one must lead to the
 * subject plan screen. The paging test adds ten notes, scrolls to the sixth row and expects the
 * next page to be fetched, bringing the list to twelve notes in order.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.WebPDFViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.model.NoteModel;
import app.model.SubjectModel;

import static com.quanetix.brateria.general_activities.PDFMaterialsActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AdditionalNotesActivityTest extends AppTest {
    private static AdditionalNotesActivity examTips() {
        return start(AdditionalNotesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdditionalNotesActivity.class)
                        .putExtra("subjectModel", model("Data/Subjects/ClassSubjects/class10/examtips", SubjectModel.class)));
    }

    @Test
    public void aFreeNoteOpensAndAPaidOneLeadsToThePlans() {
        AdditionalNotesActivity activity = examTips();
        tap(activity, "Board exam papers 2026");
        Intent next = nextStarted();
        assertEquals(WebPDFViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("boardpapers", ((NoteModel) next.getSerializableExtra("noteModel")).getNoteId());
        // The default is true, so a missing extra also fails this check.
        assertFalse(next.getBooleanExtra("paid", true));
        tap(activity, "Revision timetable");
        assertEquals(SubjectPlanActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theNextPageStartsAfterTheLastNoteShown() {
        // Notes 3 to 12 join the two already stored, making twelve in total.
        for (int i = 3; i <= 12; i++) {
            Map<String, Object> note = new HashMap<>();
            note.put("noteId", "note" + i);
            // Padding to three digits keeps string order equal to number order, e.g. "009" before
            // "010". Unpadded, "10" would sort before "9".
            note.put("orderKey", String.format("%03d", i));
            FirebaseDatabase.getInstance().getReference("Data/Notes/AdditionalNotes/class10/examtips/note" + i).setValue(note);
        }
        AdditionalNotesActivity activity = examTips();
        RecyclerView list = activity.findViewById(R.id.recyclerview_additional_notes);
        list.scrollToPosition(5);
        // Reaching row 5 prompts the screen to ask for the next page; idling then lets the fetched
        // page arrive.
        HomeActivityTest.row(list, 5);
        idle();
        assertEquals(12, activity.notes.size());
        // Index 10 holds note11: the two original notes fill indices 0 and 1, then note3 onward
        // follow. The count of 12 shows the note last shown was not fetched twice.
        assertEquals("note11", ((NoteModel) activity.notes.get(10)).getNoteId());
    }
}
