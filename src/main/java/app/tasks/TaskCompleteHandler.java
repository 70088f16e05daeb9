package app.tasks;

import android.app.AlertDialog;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quanetix.brateria.general_activities.AllDoubtReplyActivity;
import com.quanetix.brateria.general_activities.VideoDoubtActivity;

import base.HostActivity;

/**
 * Ends a doubt complaint write (ComplaintSubmitClickListener): kind 7 on AllDoubtReplyActivity,
 * kind 9 on VideoDoubtActivity. The loading dialog closes on both outcomes; the complaint dialog
 * closes only on success, so a failed complaint can be sent again.
 */
public final class TaskCompleteHandler implements OnCompleteListener {
    public final int kind;
    public final HostActivity activity;
    public final AlertDialog dialog;

    public TaskCompleteHandler(int kind, HostActivity activity, AlertDialog dialog) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Task task) {
        if (kind == 7) {
            ((AllDoubtReplyActivity) activity).loadingDialog.dismiss();
        } else {
            ((VideoDoubtActivity) activity).dialog.dismiss();
        }
        if (task.isSuccessful()) {
            dialog.dismiss();
            Toast.makeText(activity, "Complaint sent", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
    }
}
