/*
 * Second step of the profile-image save: once the upload succeeds, asks the same storage reference
 * for its download URL and passes that task to a DownloadUrlListener, which reaches the activity
 * through this listener's activity field.
 */
package app.listeners;

import com.quanetix.brateria.general_activities.MainInformationActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

public final class UploadSuccessListener implements OnSuccessListener {
  public final StorageReference storageReference;
  public final MainInformationActivity activity;

  public UploadSuccessListener(MainInformationActivity activity, StorageReference ref) {
    this.activity = activity;
    storageReference = ref;
  }

  @Override
  public final void onSuccess(Object o) {
    UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot) o;

    // get download URL
    Task uriTask = storageReference.getDownloadUrl();
    uriTask.addOnCompleteListener(new DownloadUrlListener(this));
  }
}
