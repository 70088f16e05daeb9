/*
 * Final step of the profile image save. When the download-URL task succeeds, its Uri is turned
 * into text and passed to EditAccountActivity.saveAccount with the activity from the owning
 * UploadSuccessListener. Otherwise, or if that conversion or saveAccount throws, it dismisses the
 * progress dialog, re-enables the save button and shows a generic error toast.
 */
package app.ui;

import android.net.Uri;
import android.widget.Toast;

import com.quanetix.brateria.extra_activities.EditAccountActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class UrlCompleteListener implements OnCompleteListener {

    public final UploadSuccessListener owner;

    public UrlCompleteListener(UploadSuccessListener uploadSuccessListener) {
        owner = uploadSuccessListener;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            // Get the download URL of the uploaded image
            try {
                // The result is cast to Uri, so a null result or another type throws here and
                // lands in the catch branch.
                String downloadUrl = ((Uri) task.getResult()).toString();
                EditAccountActivity.saveAccount(owner.activity, downloadUrl);
            } catch (Exception e) {
                // Handle any errors
                owner.activity.progressDialog.dismiss();
                owner.activity.saveButton.setEnabled(true);
                Toast.makeText(owner.activity, "An error occurred", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Handle any errors
            owner.activity.progressDialog.dismiss();
            owner.activity.saveButton.setEnabled(true);
            Toast.makeText(owner.activity, "An error occurred", Toast.LENGTH_SHORT).show();
        }
    }
}
