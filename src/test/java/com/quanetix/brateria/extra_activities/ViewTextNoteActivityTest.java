/*
 * Checks that the text-note screen shows a note's title and body, both read from the in-memory
 * database. The note record sits under Notes, and its body text is stored on its own under
 * Notes/SectionNotesDetails at the same class/subject/section/note path. The test writes both,
 * builds the note and section models back from their paths, and opens the screen with every access
 * flag set.
 */
package com.quanetix.brateria.extra_activities;

import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.model.NoteModel;
import app.model.SectionModel;

import static com.quanetix.brateria.general_activities.ChapterVideosActivityTest.map;
import static com.quanetix.brateria.general_activities.ChapterVideosActivityTest.writeSection;
import static org.junit.Assert.assertEquals;

public class ViewTextNoteActivityTest extends AppTest {
    @Test
    public void showsTheNotesText() {
        writeSection();
        // The title stored here is what the title view must show. The body is not part of this
        // record; it comes from the details path written next.
        FirebaseDatabase.getInstance().getReference("Notes/class10/maths/sec1/n1").setValue(map("noteId", "n1",
                "docName", "Identities", "title", "Algebraic identities", "orderKey", "001"));
        // The details node holds a plain string rather than a map, and the screen must show it
        // unchanged.
        FirebaseDatabase.getInstance().getReference("Notes/SectionNotesDetails/class10/maths/sec1/n1")
                .setValue("(a + b)^2 = a^2 + 2ab + b^2");
        // as the section's notes tab opens a note without a document
        ViewTextNoteActivity activity = start(ViewTextNoteActivity.class, new Intent(RuntimeEnvironment.getApplication(), ViewTextNoteActivity.class)
                .putExtra("noteModel", model("Notes/class10/maths/sec1/n1", NoteModel.class))
                .putExtra("noteAccess", true).putExtra("hasAccess", true)
                .putExtra("sectionModel", model("Sections/class10/maths/sec1", SectionModel.class)));
        assertEquals("Algebraic identities", ((TextView) activity.findViewById(R.id.view_text_title_view_id)).getText().toString());
        // This check proves the body is read from the details path, since the note record itself
        // carries no text.
        assertEquals("(a + b)^2 = a^2 + 2ab + b^2", ((TextView) activity.findViewById(R.id.view_text_note_view_id)).getText().toString());
    }
}
