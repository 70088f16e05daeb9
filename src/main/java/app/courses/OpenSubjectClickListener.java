/*
 * Click handler for subject cards that opens SubjectHomeActivity with the card's SubjectModel as
 * the "subjectModel" extra. It casts adapter.host to MyCoursesActivity, so it needs an adapter
 * built by the subject-list constructor. variant is stored but onClick ignores it, so root and
 * button act the same.
 */
package app.courses;

import android.content.Intent;
import android.view.View;

import com.quanetix.brateria.general_activities.MyCoursesActivity;
import com.quanetix.brateria.general_activities.SubjectHomeActivity;

import app.model.SubjectModel;

public final class OpenSubjectClickListener implements View.OnClickListener {
    // tells the card root (0) and the card button (1) apart; both open the subject
    public final int variant;

    public final CourseContentAdapter adapter;

    public final SubjectModel subject;

    public OpenSubjectClickListener(CourseContentAdapter adapter, SubjectModel subject, int variant) {
        this.variant = variant;
        this.adapter = adapter;
        this.subject=subject;
    }

    @Override
    public void onClick(View view) {
        ((MyCoursesActivity)adapter.host).startActivity(new Intent((MyCoursesActivity)adapter.host, SubjectHomeActivity.class).putExtra("subjectModel",subject));

    }


}
