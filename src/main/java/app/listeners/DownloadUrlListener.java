/*
 * Last step of the profile-image save: on success the task's Uri is turned into a string and
 * passed, with the activity taken from the owning UploadSuccessListener, to
 * MainInformationActivity.validateAndSave. A failed task, or any exception from the cast or the
 * save call, gets the same recovery: the progress dialog is dismissed, the submit button is
 * re-enabled and a short error toast is shown, so the form can be submitted again.
 */
package app.listeners;

import android.net.Uri;
import android.widget.Toast;

import com.quanetix.brateria.general_activities.MainInformationActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DownloadUrlListener implements OnCompleteListener {
  public final UploadSuccessListener uploadListener;

  public DownloadUrlListener(UploadSuccessListener uploadSuccessListener) {
    uploadListener = uploadSuccessListener;
  }

  @Override
  public final void onComplete(Task o) {
    if (o.isSuccessful()) {
      try {
        String url = ((Uri) o.getResult()).toString();
        MainInformationActivity.validateAndSave(uploadListener.activity, url);
      } catch (Exception ex) {
        uploadListener.activity.progressDialog.dismiss();

        // enable button
        uploadListener.activity.submitButton.setEnabled(true);
        Toast.makeText(uploadListener.activity, "An error occurred",
            Toast.LENGTH_SHORT).show();
      }
    } else {
      uploadListener.activity.progressDialog.dismiss();

      // enable button
      uploadListener.activity.submitButton.setEnabled(true);
      Toast.makeText(uploadListener.activity, "An error occurred",
          Toast.LENGTH_SHORT).show();
    }
  }
}
