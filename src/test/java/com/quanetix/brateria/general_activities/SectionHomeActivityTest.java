/*
 * Seeds one chapter and one note under the algebra section of class 10 maths. It opens the section
 * home with a given access flag, switches the pager to a tab and taps that tab's first row. With
 * access, a video row opens the chapter's videos and passes the flag on. Without access, a note
 * row leads to buying the section instead.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.model.ClassModel;
import app.model.SectionModel;
import app.model.SubjectModel;

import static org.junit.Assert.assertEquals;

public class SectionHomeActivityTest extends AppTest {
    private static SectionHomeActivity openSection(boolean hasAccess) {
        Map<String, Object> chapter = new HashMap<>();
        chapter.put("chapterId", "lineq");
        chapter.put("chapterName", "Linear equations");
        chapter.put("orderKey", "001");
        // The path runs class, subject, section, chapter, and its ids match the class and subject
        // models and the section id put in the intent.
        FirebaseDatabase.getInstance().getReference("Chapters/class10/maths/algebra/lineq").setValue(chapter);
        Map<String, Object> note = new HashMap<>();
        note.put("noteId", "n1");
        note.put("docName", "Algebra summary");
        // orderKey is the field the lists sort on, and with one row per list it only needs to be
        // present.
        note.put("orderKey", "001");
        FirebaseDatabase.getInstance().getReference("Notes/class10/maths/algebra/n1").setValue(note);
        SectionModel section = new SectionModel();
        section.setSectionId("algebra");
        section.setSectionName("Algebra");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SectionHomeActivity.class)
                .putExtra("classModel", model("Data/Classes/class10", ClassModel.class))
                .putExtra("subjectModel", model("Data/Subjects/ClassSubjects/class10/maths", SubjectModel.class))
                .putExtra("sectionModel", section)
                .putExtra("hasAccess", hasAccess);
        return start(SectionHomeActivity.class, intent);
    }

    private static RecyclerView tab(SectionHomeActivity page, int position) {
        ((ViewPager) page.findViewById(R.id.section_home_view_pager_id)).setCurrentItem(position);
        idle();
        // get(position) relies on the fragment manager listing the tab fragments in tab order.
        RecyclerView list = page.getSupportFragmentManager().getFragments().get(position).getView()
                .findViewById(R.id.fragment_content_list_rec_view_id);
        // The layout binds rows so that findViewHolderForAdapterPosition returns a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theSectionsVideosOpenTheirChapter() {
        SectionHomeActivity page = openSection(true);
        // The custom app bar shows the class name on top and the section name below it.
        assertEquals("Class 10", ((TextView) page.getSupportActionBar().getCustomView().findViewById(R.id.appbar_three_top_view_id)).getText().toString());
        assertEquals("Algebra", ((TextView) page.getSupportActionBar().getCustomView().findViewById(R.id.appbar_three_bottom_view_id)).getText().toString());
        RecyclerView videos = tab(page, 0);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(ChapterVideosActivity.class.getName(), next.getComponent().getClassName());
        // The default of false makes the check prove that true was actually passed.
        assertEquals(true, next.getBooleanExtra("hasAccess", false));
    }

    @Test
    public void withoutAccessANoteLeadsToBuyingTheSection() {
        SectionHomeActivity page = openSection(false);
        // Tab 1 holds the notes, and without access a tap sends the student to the section
        // checkout.
        RecyclerView notes = tab(page, 1);
        notes.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(SectionBuyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
