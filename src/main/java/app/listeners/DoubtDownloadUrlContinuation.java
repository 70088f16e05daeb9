/*
 * Ignores the finished task and returns a new task that fetches the download URL of the storage
 * reference given at construction.
 */
package app.listeners;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

public final class DoubtDownloadUrlContinuation implements Continuation {
    public final StorageReference storageRef;

    @Override
    public final Object then(Task task) {
        return this.storageRef.getDownloadUrl();
    }

    public DoubtDownloadUrlContinuation(StorageReference storageRef) {
        this.storageRef = storageRef;
    }
}
