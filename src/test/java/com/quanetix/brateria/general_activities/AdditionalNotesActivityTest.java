package com.quanetix.brateria.general_activities;

import android.content.Intent;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.extra_activities.WebPDFViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.model.NoteModel;
import app.model.SubjectModel;

import static com.quanetix.brateria.general_activities.PDFMaterialsActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AdditionalNotesActivityTest extends AppTest {
    @Test
    public void aFreeNoteOpensAndAPaidOneLeadsToThePlans() {
        AdditionalNotesActivity activity = start(AdditionalNotesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdditionalNotesActivity.class)
                        .putExtra("subjectModel", model("Data/Subjects/ClassSubjects/class10/examtips", SubjectModel.class)));
        tap(activity, "Board exam papers 2026");
        Intent next = nextStarted();
        assertEquals(WebPDFViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("boardpapers", ((NoteModel) next.getSerializableExtra("noteModel")).getNoteId());
        assertFalse(next.getBooleanExtra("paid", true));
        tap(activity, "Revision timetable");
        assertEquals(SubjectPlanActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
