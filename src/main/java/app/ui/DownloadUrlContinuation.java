/*
 * Task continuation that ignores the finished task's outcome and returns the download-URL task for
 * the stored storage reference, so chaining it after an upload yields that object's URL.
 */
package app.ui;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

public final class DownloadUrlContinuation implements Continuation {

    public final StorageReference reference;

    public DownloadUrlContinuation(StorageReference storageRef) {
        reference = storageRef;
    }

    @Override
    public Object then(Task task) {
        // Continue with the task to get the download URL
        return reference.getDownloadUrl();
    }
}
