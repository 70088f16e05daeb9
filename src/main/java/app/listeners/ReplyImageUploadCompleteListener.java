/*
 * Receives the download-URL task started by ReplyImageUploadListener and reads the activity and
 * key back from it. On success the URL string and key go to CreateDoubtReplyActivity.submitReply.
 * If the task failed, the progress dialog is dismissed, the submit button re-enabled and a toast
 * shown.
 */
package app.listeners;

import android.net.Uri;
import android.widget.Toast;

import com.quanetix.brateria.general_activities.CreateDoubtReplyActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReplyImageUploadCompleteListener implements OnCompleteListener {

    public final ReplyImageUploadListener listener;


    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            try {
                Uri result = (Uri) task.getResult();
                String url = result.toString();
                CreateDoubtReplyActivity targetActivity = listener.activity;
                CreateDoubtReplyActivity.submitReply(targetActivity,listener.imageKey,url);
            } catch (Exception e) {
                listener.activity.progressDialog.dismiss();
                Toast.makeText(listener.activity, "An error occurred", Toast.LENGTH_SHORT).show();
            }
        } else {
            listener.activity.progressDialog.dismiss();
            listener.activity.submitButton.setEnabled(true);
            Toast.makeText(listener.activity, "An error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    public ReplyImageUploadCompleteListener(ReplyImageUploadListener listener) {
        this.listener = listener;
    }


}
