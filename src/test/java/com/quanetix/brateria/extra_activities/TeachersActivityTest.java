/*
 * Follows a teacher from the teacher list to the profile screen. The second row must show the
 * teacher's name, and its profile button must start AboutInstructorActivity. That screen, started
 * with the same intent, must show the name and bio.
 */
package com.quanetix.brateria.extra_activities;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.AppTest;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.AboutInstructorActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TeachersActivityTest extends AppTest {
    @Test
    public void aTeachersProfileShowsTheirBio() {
        TeachersActivity teachers = start(TeachersActivity.class);
        RecyclerView list = teachers.findViewById(R.id.teacher_rec_view_id);
        // The list is measured and laid out at 1080 by 1920 so it binds its rows. Without a layout
        // pass, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the second teacher in adapter order.
        android.view.View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Mousumi Sharma", ((TextView) row.findViewById(R.id.single_teacher_name_view_id)).getText().toString());
        row.findViewById(R.id.single_teacher_view_profile_btn_id).performClick();
        Intent next = nextStarted();
        assertEquals(AboutInstructorActivity.class.getName(), next.getComponent().getClassName());
        // Starting the profile with the captured intent shows that the extras it carries are
        // enough to fill the screen.
        AboutInstructorActivity about = start(AboutInstructorActivity.class, next);
        assertEquals("Mousumi Sharma", ((TextView) about.findViewById(R.id.about_teacher_name_view_id)).getText().toString());
        assertEquals("M.Sc. in Physics, 8 years of teaching. Teaches General Science.",
                ((TextView) about.findViewById(R.id.about_teacher_name_about_view_id)).getText().toString());
    }
}
