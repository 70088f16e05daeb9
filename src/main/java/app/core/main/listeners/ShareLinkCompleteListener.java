/*
 * Closes the share screen's progress dialog when short-link building ends. When a short link came
 * back, it opens a chooser with the link as plain text.
 */
package app.core.main.listeners;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.quanetix.brateria.extra_activities.ShareActivity;

/**
 * Shares the built short dynamic link through the share sheet.
 */
public final class ShareLinkCompleteListener implements OnCompleteListener<ShortDynamicLink> {
    public final ShareActivity activity;

    public ShareLinkCompleteListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<ShortDynamicLink> task) {
        activity.progressDialog.dismiss();
        // A failed task, a null result and a null short link all end with only the dialog closed.
        // No message is shown here.
        if (task.isSuccessful() && task.getResult() != null && task.getResult().getShortLink() != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, task.getResult().getShortLink().toString());
            // createChooser shows the picker every time rather than a remembered default app.
            activity.startActivity(Intent.createChooser(intent, "Share via"));
        }
    }
}
