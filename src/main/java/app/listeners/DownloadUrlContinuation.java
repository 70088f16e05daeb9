/*
 * Maps a finished task to a download-URL request on the held storage reference; the incoming
 * task's outcome is never checked.
 */
package app.listeners;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

public final class DownloadUrlContinuation implements Continuation {

  public final StorageReference storageReference;

  public DownloadUrlContinuation(StorageReference storageReference) {
    this.storageReference = storageReference;
  }

  @Override
  public final Object then(Task o) {
    return storageReference.getDownloadUrl();
  }
}
