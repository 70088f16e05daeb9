/*
 * Handles the reply screen's buttons. Mode 0 toggles the image attachment the same way the doubt
 * screen does, keyed on the attach button's label. Any other mode saves the trimmed reply text
 * and, if there is text or an image, shows a non-cancellable progress dialog and submits. With an
 * image it uploads the bytes to Firebase Storage and lets ReplyImageUploadListener fetch the
 * download URL, which ReplyImageUploadCompleteListener passes to
 * CreateDoubtReplyActivity.submitReply; without one it calls submitReply at once with a null URL.
 */
package app.listeners;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.main.core.dialogs.ImagePickerDialog;
import app.ui.UploadFailureListener;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.CreateDoubtReplyActivity;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;

public final class CreateReplyClickListener implements View.OnClickListener {

    public final CreateDoubtReplyActivity activity;

    public final int mode;

    public CreateReplyClickListener(CreateDoubtReplyActivity createDoubtReplyActivity, int mode) {
        this.mode = mode;
        this.activity = createDoubtReplyActivity;
    }

    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0:
                if (activity.attachImageButton.getText().equals(activity.getString(R.string.add_image))) {
                    (new ImagePickerDialog()).show(activity.getSupportFragmentManager(),"Select Image");
                } else {
                    activity.imageBytes = null;
                    activity.imagePreview.setVisibility(View.GONE);
                    activity.attachImageButton.setText(activity.getString(R.string.add_image));
                }
                break;
            default:
                activity.replyText = activity.replyInput.getText().toString().trim();
                if (!TextUtils.isEmpty(activity.replyText) || activity.imageBytes != null) {
                    // push() makes a unique, time-ordered key on the client without writing
                    // anything; the same key names the image file and is passed on to submitReply.
                    String replyPath = activity.databaseRef.push().getKey();
                    View dialogView = View.inflate(activity, R.layout.dialog_progress_view, null);
                    AlertDialog.Builder progressDialogBuilder = new AlertDialog.Builder(activity);
                    progressDialogBuilder.setView(dialogView);
                    progressDialogBuilder.setCancelable(false);
                    // Kept on the activity so the upload listeners can dismiss it on failure.
                    activity.progressDialog = progressDialogBuilder.create();
                    activity.progressDialog.show();
                    activity.progressDialog.show();
                    FirebaseStorage storage;
                    StorageReference storageRef;
                    StorageTask uploadTask;
                    if (activity.imageBytes != null) {
                        storage = FirebaseStorage.getInstance();
                        // Image path is
                        // Doubts/Solutions/class/subject/chapter/topic/video/uid/doubtId/<key>.jpg,
                        // built from the doubt model and the current user.
                        storageRef = storage.getReference().child("Doubts/Solutions")
                                .child(activity.doubtModel.getClassId()).child(activity.doubtModel.getSubjectId()).child(activity.doubtModel.getChapterId())
                                .child(activity.doubtModel.getTopicId()).child(activity.doubtModel.getVideoId()).child(activity.currentUser.getUid())
                                .child(activity.doubtModel.getDoubtId()).child(replyPath + ".jpg");
                        uploadTask = storageRef.putBytes(activity.imageBytes);
                        uploadTask.continueWith(new ReplyDownloadUrlContinuation(storageRef));
                        // Upload failure goes to UploadFailureListener with code 2; success chains
                        // to the download-URL lookup.
                        uploadTask.addOnSuccessListener(new ReplyImageUploadListener(activity, storageRef, replyPath)).addOnFailureListener(new UploadFailureListener(activity, 2));
                    } else {
                        CreateDoubtReplyActivity.submitReply(activity, replyPath, null);
                    }
                } else {
                    // Empty text with no image shows a toast and writes nothing.
                    Toast.makeText(activity, "Reply is empty", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

}
