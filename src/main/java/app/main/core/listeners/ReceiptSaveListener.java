package app.main.core.listeners;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quanetix.brateria.general_activities.UploadReceiptActivity;

/**
 * The receipt write finished: closes the wait dialog; on success sets pref "upload" so
 * OfflinePaymentActivity reloads its list on resume, and closes the screen.
 */
public final class ReceiptSaveListener implements OnCompleteListener {
    public final UploadReceiptActivity activity;

    public ReceiptSaveListener(UploadReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        activity.progressDialog.dismiss();
        if (task.isSuccessful()) {
            Toast.makeText(activity, "Receipt sent", Toast.LENGTH_SHORT).show();
            activity.getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE).edit().putBoolean("upload", true).apply();
            activity.finish();
        } else {
            Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
        }
    }
}
