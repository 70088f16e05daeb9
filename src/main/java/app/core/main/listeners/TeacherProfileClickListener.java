/*
 * A per-row click listener that carries that row's TeacherModel. A tap launches the profile screen
 * from the clicked view's own context.
 */
package app.core.main.listeners;

import android.content.Intent;
import android.view.View;

import app.model.TeacherModel;
import com.quanetix.brateria.general_activities.AboutInstructorActivity;

/**
 * Opens the teacher's profile (AboutInstructorActivity) from a row of TeachersActivity.
 */
public final class TeacherProfileClickListener implements View.OnClickListener {
    public final Object adapter;
    public final TeacherModel teacherModel;

    public TeacherProfileClickListener(Object adapter, TeacherModel teacherModel) {
        this.adapter = adapter;
        this.teacherModel = teacherModel;
    }

    @Override
    public void onClick(View v) {
        // putExtra needs TeacherModel to be Serializable or Parcelable. Because the view supplies
        // the context, no activity reference is kept.
        v.getContext().startActivity(new Intent(v.getContext(), AboutInstructorActivity.class).putExtra("teacherModel", teacherModel));
    }
}
