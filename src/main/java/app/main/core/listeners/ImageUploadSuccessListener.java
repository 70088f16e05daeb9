/*
 * Second step of changing a doubt's image. Once the upload succeeds, it asks storage for the
 * file's URL, then copies the URL and the activity's imageHeight and imageWidth onto
 * activity.doubtModel and hands off to EditDoubtActivity.updateDoubt. The progress dialog stays
 * open through that hand-off; here it is dismissed only when the URL lookup fails.
 */
package app.main.core.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.quanetix.brateria.general_activities.EditDoubtActivity;

/**
 * After EditDoubtActivity's new image is uploaded: puts its download URL and the picked bitmap's
 * size on the doubt and saves the doubt (updateDoubt).
 */
public final class ImageUploadSuccessListener implements OnSuccessListener {
    public final EditDoubtActivity activity;
    public final StorageReference storageRef;

    public ImageUploadSuccessListener(EditDoubtActivity activity, StorageReference storageRef) {
        this.activity = activity;
        this.storageRef = storageRef;
    }

    /**
     * The upload snapshot is not used; the URL is fetched again from storageRef.
     */
    @Override
    public void onSuccess(Object snapshot) {
        storageRef.getDownloadUrl().addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                // A successful task's result is the Uri. The null check guards the toString below.
                if (task.isSuccessful() && task.getResult() != null) {
                    activity.doubtModel.setImageUrl(task.getResult().toString());
                    // The dimensions are read from the activity's fields at this moment, not when
                    // the upload started.
                    activity.doubtModel.setImageHeight(activity.imageHeight);
                    activity.doubtModel.setImageWidth(activity.imageWidth);
                    // Must run after the three setters so the saved doubt carries the new image
                    // data.
                    EditDoubtActivity.updateDoubt(activity);
                } else {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
