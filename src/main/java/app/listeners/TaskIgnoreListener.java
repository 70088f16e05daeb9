/*
 * Completion listener that reads the task's success flag and discards it, so attaching it has no
 * effect on the task's outcome.
 */
package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskIgnoreListener implements OnCompleteListener {

    public TaskIgnoreListener() {
    }

    @Override
    public final void onComplete(Task task) {
        task.isSuccessful();
    }
}
