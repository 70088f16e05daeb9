/*
 * Registered by CreateReplyClickListener on the reply image upload; on success it asks the same
 * storage reference for its download URL and passes that task to ReplyImageUploadCompleteListener,
 * which reads activity and imageKey back from here.
 */
package app.listeners;

import com.quanetix.brateria.general_activities.CreateDoubtReplyActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;

public final class ReplyImageUploadListener implements OnSuccessListener {
    public final CreateDoubtReplyActivity activity;
    public final StorageReference storageRef;
    public final String imageKey;

    public ReplyImageUploadListener(CreateDoubtReplyActivity activity, StorageReference storageRef, String imageKey) {
        this.activity = activity;
        this.storageRef = storageRef;
        this.imageKey = imageKey;
    }

    @Override
    public final void onSuccess(Object snapshot) {
        this.storageRef.getDownloadUrl().addOnCompleteListener(new ReplyImageUploadCompleteListener(this));
    }

}
