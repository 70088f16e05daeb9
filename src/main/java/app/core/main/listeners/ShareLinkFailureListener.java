package app.core.main.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.quanetix.brateria.extra_activities.ShareActivity;

/**
 * Building the short dynamic link failed: the wait dialog closes with a message.
 */
public final class ShareLinkFailureListener implements OnFailureListener {
    public final ShareActivity activity;

    public ShareLinkFailureListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
    }
}
