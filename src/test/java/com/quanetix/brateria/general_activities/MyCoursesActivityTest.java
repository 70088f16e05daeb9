/*
 * Robolectric tests of the bought-courses list. With the test data's single purchase, the list
 * shows one row with subject, class and validity. Tapping that row chains through the subject
 * home, its first topic and that topic's video list to the player. With the student's courses
 * removed, the list is empty and the empty note shows.
 */
package com.quanetix.brateria.general_activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.player.VideoPlayerActivity;

import org.junit.Test;

import app.model.SubjectModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyCoursesActivityTest extends AppTest {
    @Test
    public void theBoughtSubjectIsListedWithItsValidityAndOpens() {
        MyCoursesActivity courses = start(MyCoursesActivity.class);
        RecyclerView list = courses.findViewById(R.id.my_courses_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = HomeActivityTest.row(list, 0);
        // Row views are found by raw numeric ids; the joined texts are the subject, the class and
        // the validity.
        String texts = ((TextView) row.findViewById(2131362786)).getText() + "|" + ((TextView) row.findViewById(2131362783)).getText()
                + "|" + ((TextView) row.findViewById(2131362784)).getText();
        assertEquals("Mathematics|Class 10|Valid till 15 Dec 2030", texts);
        assertEquals(View.GONE, courses.findViewById(R.id.my_course_empty).getVisibility());
        row.performClick();
        Intent next = nextStarted();
        assertEquals(SubjectHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("maths", ((SubjectModel) next.getSerializableExtra("subjectModel")).getSubjectId());
        // Each following screen is started from the intent the previous screen sent, and is driven
        // with the row helpers from those screens' own tests.
        SubjectHomeActivityTest.topic(start(SubjectHomeActivity.class, next), 0, 0).performClick();
        TopicVideosActivityTest.row(start(TopicVideosActivity.class, nextStarted()), 1).findViewById(R.id.container).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withNoCoursesTheEmptyNoteShows() {
        // Deleting the student's course list before the screen opens produces the empty state.
        FirebaseDatabase.getInstance().getReference("Data/Purchases/MyCourses/student1").removeValue();
        idle();
        MyCoursesActivity courses = start(MyCoursesActivity.class);
        assertEquals(0, ((RecyclerView) courses.findViewById(R.id.my_courses_recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, courses.findViewById(R.id.my_course_empty).getVisibility());
    }
}
