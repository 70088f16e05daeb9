/*
 * Opens a class 10 subject's page from its database model and checks several things. It checks the
 * chapter list and where a topic row leads: to videos for a video topic and to notes for a notes
 * topic. It checks the purchase box, hidden for a bought subject and leading to plans for an
 * unbought one. It checks that a "Finish" broadcast restarts the page with the same subject.
 * openSubject and topic are shared with the topic tests, which read the subject field of the page
 * openSubject returns.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.model.SubjectModel;
import app.model.TopicModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SubjectHomeActivityTest extends AppTest {
    /** The subject page, opened as the class page's subject tile opens it. */
    static SubjectHomeActivity openSubject(String subject) {
        // The subject argument names a child of the class10 subjects node; the page gets that
        // model as its subjectModel extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectHomeActivity.class)
                .putExtra("subjectModel", model("Data/Subjects/ClassSubjects/class10/" + subject, SubjectModel.class));
        return start(SubjectHomeActivity.class, intent);
    }

    /**
     * Finds the chapter row at that position in the page's list, then the topic row inside that
     * chapter's nested topicsList. It returns that row's image view, the view whose click opens
     * the topic.
     */
    static View topic(SubjectHomeActivity page, int chapter, int topic) {
        View row = HomeActivityTest.row(page.findViewById(R.id.infoRecyclerView), chapter);
        return HomeActivityTest.row(row.findViewById(R.id.topicsList), topic).findViewById(R.id.contentImageView);
    }

    @Test
    public void listsTheChaptersAndATopicOpensItsVideos() {
        SubjectHomeActivity page = openSubject("maths");
        View row = HomeActivityTest.row(page.findViewById(R.id.infoRecyclerView), 0);
        assertEquals("Algebra", ((TextView) row.findViewById(R.id.titleText)).getText().toString());
        // Topic 0 of chapter 0 is a video topic and opens TopicVideosActivity; topic 2 of the same
        // chapter, in the next test, opens TopicNotesActivity.
        topic(page, 0, 0).performClick();
        Intent next = nextStarted();
        assertEquals(TopicVideosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("lineq", ((TopicModel) next.getSerializableExtra("topicModel")).getTopicId());
    }

    @Test
    public void aNoteTopicOpensItsNotes() {
        SubjectHomeActivity page = openSubject("maths");
        topic(page, 0, 2).performClick();
        Intent next = nextStarted();
        assertEquals(TopicNotesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("algnotes", ((TopicModel) next.getSerializableExtra("topicModel")).getTopicId());
    }

    @Test
    public void theBoughtSubjectHidesThePurchaseBoxAndAnUnboughtOneLeadsToItsPlans() {
        // In the test data maths is bought and english is not, which is why one page hides the box
        // and the other shows it.
        assertEquals(View.GONE, openSubject("maths").findViewById(R.id.purchaseProgressBox).getVisibility());
        View box = openSubject("english").findViewById(R.id.purchaseProgressBox);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        Intent next = nextStarted();
        assertEquals(SubjectPlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("english", ((SubjectModel) next.getSerializableExtra("subjectModel")).getSubjectId());
    }

    @Test
    public void aFinishedPurchaseReloadsTheSubject() {
        SubjectHomeActivity page = openSubject("english");
        page.sendBroadcast(new Intent("Finish"));
        // idle lets the "Finish" broadcast reach the page. The page then starts
        // SubjectHomeActivity again with the same subject and finishes itself.
        idle();
        Intent next = nextStarted();
        assertEquals(SubjectHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("english", ((SubjectModel) next.getSerializableExtra("subjectModel")).getSubjectId());
        assertTrue(page.isFinishing());
    }
}
