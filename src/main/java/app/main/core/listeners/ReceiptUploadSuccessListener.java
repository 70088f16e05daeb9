/*
 * After the receipt image upload succeeds, it asks storage for that file's download URL and passes
 * it, with the receipt id fixed at construction, to UploadReceiptActivity.saveReceipt. The
 * progress dialog stays open into that save and is dismissed here only when the URL lookup fails.
 */
package app.main.core.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.quanetix.brateria.general_activities.UploadReceiptActivity;

/**
 * After the receipt image is uploaded: saves the receipt with the file's download URL.
 */
public final class ReceiptUploadSuccessListener implements OnSuccessListener {
    public final UploadReceiptActivity activity;
    public final StorageReference storageRef;
    /**
     * Captured when the upload starts, so the URL is saved under the same id the upload was made
     * for.
     */
    public final String receiptId;

    public ReceiptUploadSuccessListener(UploadReceiptActivity activity, StorageReference storageRef, String receiptId) {
        this.activity = activity;
        this.storageRef = storageRef;
        this.receiptId = receiptId;
    }

    @Override
    public void onSuccess(Object snapshot) {
        storageRef.getDownloadUrl().addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    // The Uri is turned into a string before saving.
                    UploadReceiptActivity.saveReceipt(activity, receiptId, task.getResult().toString());
                } else {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
