/*
 * After the image upload succeeds, ignores the upload snapshot and asks the same storage reference
 * for its download URL; DoubtImageUploadCompleteListener handles that result and reads activity
 * and imageKey back from this object.
 */
package app.listeners;

import com.quanetix.brateria.general_activities.CreateDoubtActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;

public final class DoubtImageUploadListener implements OnSuccessListener {
    public final CreateDoubtActivity activity;
    public final StorageReference storageRef;
    public final String imageKey;

    @Override
    public final void onSuccess(Object snapshot) {
        this.storageRef.getDownloadUrl().addOnCompleteListener(new DoubtImageUploadCompleteListener(this));
    }

    public DoubtImageUploadListener(CreateDoubtActivity activity, StorageReference storageRef, String imageKey) {
        this.activity = activity;
        this.storageRef = storageRef;
        this.imageKey = imageKey;
    }
}
