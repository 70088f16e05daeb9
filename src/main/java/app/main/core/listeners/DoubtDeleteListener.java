package app.main.core.listeners;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quanetix.brateria.general_activities.EditDoubtActivity;

/**
 * EditDoubtActivity's delete write finished: closes the wait dialog; on success marks the doubt
 * lists for reload (pref "upload", as the other doubt screens do) and closes the screen.
 */
public final class DoubtDeleteListener implements OnCompleteListener {
    public final EditDoubtActivity activity;

    public DoubtDeleteListener(EditDoubtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        activity.progressDialog.dismiss();
        if (task.isSuccessful()) {
            Toast.makeText(activity, "Doubt deleted", Toast.LENGTH_SHORT).show();
            activity.getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE).edit().putBoolean("upload", true).apply();
            activity.finish();
        } else {
            Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
        }
    }
}
