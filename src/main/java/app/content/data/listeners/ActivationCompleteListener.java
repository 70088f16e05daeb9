/*
 * Runs when the free-section activation write ends. It closes the activity's progress dialog
 * whatever the outcome, and opens the section's content only when the task succeeded.
 */
package app.content.data.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quanetix.brateria.general_activities.FreeSectionActivationActivity;

import app.model.SectionModel;

/**
 * The free-section activation write of FreeSectionActivationActivity finished: on success the
 * tapped video or note opens (openContent); otherwise the error is shown.
 */
public final class ActivationCompleteListener implements OnCompleteListener {
    public final FreeSectionActivationActivity activity;
    public final String price;
    public final SectionModel sectionModel;

    public ActivationCompleteListener(FreeSectionActivationActivity activity, String price, SectionModel sectionModel) {
        this.activity = activity;
        this.price = price;
        this.sectionModel = sectionModel;
    }

    @Override
    public void onComplete(Task task) {
        // This runs before the branch so the dialog also closes on failure.
        activity.progressDialog.dismiss();
        if (task.isSuccessful()) {
            FreeSectionActivationActivity.openContent(activity, sectionModel);
        } else {
            // Every failure gets the same generic toast. The task's exception is not shown or
            // logged.
            Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
        }
    }
}
