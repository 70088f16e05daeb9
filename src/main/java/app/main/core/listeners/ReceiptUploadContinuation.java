/*
 * Ignores the finished receipt upload task and returns a fresh download-URL task for the same
 * storage reference, so a task chain can go from upload to URL lookup.
 */
package app.main.core.listeners;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.quanetix.brateria.general_activities.UploadReceiptActivity;

/**
 * Chained after UploadReceiptActivity's image upload: returns the uploaded file's download-URL
 * task.
 */
public final class ReceiptUploadContinuation implements Continuation {
    public final UploadReceiptActivity activity;
    public final StorageReference storageRef;

    public ReceiptUploadContinuation(UploadReceiptActivity activity, StorageReference storageRef) {
        this.activity = activity;
        this.storageRef = storageRef;
    }

    @Override
    public Object then(Task task) {
        // The incoming task is not read; only storageRef decides which URL is fetched.
        return storageRef.getDownloadUrl();
    }
}
