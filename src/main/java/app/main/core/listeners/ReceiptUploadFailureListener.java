/*
 * Ends the receipt upload wait on failure. A failed task runs no success listener, so the dialog
 * has to be closed here.
 */
package app.main.core.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.quanetix.brateria.general_activities.UploadReceiptActivity;

/**
 * The receipt image upload failed: closes the wait dialog and says so.
 */
public final class ReceiptUploadFailureListener implements OnFailureListener {
    public final UploadReceiptActivity activity;

    public ReceiptUploadFailureListener(UploadReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        activity.progressDialog.dismiss();
        // The exception is not shown; the user sees only the fixed message.
        Toast.makeText(activity, "Fail to upload", Toast.LENGTH_SHORT).show();
    }
}
