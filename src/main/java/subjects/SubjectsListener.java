/*
 * Appends each subject from a single Firebase value read to MyCoursesActivity's courses list,
 * notifying its adapter one inserted row at a time. It then sets the empty layout's visibility
 * from what this read and the earlier purchased-courses read found.
 */
package subjects;

import android.view.View;

import app.model.SubjectModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.general_activities.MyCoursesActivity;

/**
 * Adds the subjects under Data/Subjects/TempSubjects after the purchased ones; the empty layout
 * shows only when neither read found a subject.
 */
public final class SubjectsListener implements ValueEventListener {
    public final MyCoursesActivity activity;
    public final boolean hasCourses;

    public SubjectsListener(MyCoursesActivity activity, boolean hasCourses) {
        this.activity = activity;
        this.hasCourses = hasCourses;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Starts from hasCourses, so a true from the earlier read keeps the empty layout hidden
        // even when this snapshot has no children.
        boolean any = hasCourses;
        for (DataSnapshot child : snapshot.getChildren()) {
            SubjectModel subject = child.getValue(SubjectModel.class);
            if (subject != null) {
                activity.courses.add(subject);
                // The index is size - 1 because the subject was just appended at the end. A child
                // that maps to null is skipped and leaves any unchanged.
                activity.adapter.notifyItemInserted(activity.courses.size() - 1);
                any = true;
            }
        }
        activity.emptyLayout.setVisibility(any ? View.GONE : View.VISIBLE);
    }

    /**
     * On a cancelled read the empty layout keeps whatever visibility it already had.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}
