/*
 * Runs after a profile image upload succeeds. It ignores the upload result, asks the stored
 * reference for its download URL, and passes itself to UrlCompleteListener so that listener can
 * reach the EditAccountActivity.
 */
package app.ui;

import com.quanetix.brateria.extra_activities.EditAccountActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;

public final class UploadSuccessListener implements OnSuccessListener {
    public final EditAccountActivity activity;
    public final StorageReference reference;

    public UploadSuccessListener(EditAccountActivity activityReference, StorageReference storageRef) {
        activity = activityReference;
        reference = storageRef;
    }

    @Override
    public void onSuccess(Object o) {
        // Get the download URL
        reference.getDownloadUrl().addOnCompleteListener(new UrlCompleteListener(
                UploadSuccessListener.this)
        );
    }
}
