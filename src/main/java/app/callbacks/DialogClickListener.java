/*
 * Handles positive-button clicks for many unrelated alert dialogs in one class. The constructor's
 * kind picks a branch in onClick, and target is cast to whatever type that branch expects, so each
 * caller must pass a matching pair or the cast throws ClassCastException. The branches close or
 * dismiss screens, submit a live test, clear a profile image, bind a subject purchase to this
 * device, sign the user out, open the store page or start a doubt upload. Several branches hand
 * the resulting database or sign-out task to a TaskCompleteListener built with this listener and a
 * new kind, which continues the flow when the task completes.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.firebase.ui.auth.AuthUI;
import app.brateria.listeners.TaskCompleteListener;
import app.listeners.CreateDoubtClickListener;
import app.listeners.DeviceRegisterClickListener;
import app.listeners.DoubtImageUploadListener;
import app.listeners.DoubtDownloadUrlContinuation;
import app.model.SubjectModel;
import app.ui.SaveProfileClickListener;
import app.ui.SubjectDeviceClickListener;
import app.ui.UploadFailureListener;

import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.ApplyReferralCodeActivity;
import com.quanetix.brateria.extra_activities.EditAccountActivity;
import com.quanetix.brateria.extra_activities.ManageAccountActivity;
import com.quanetix.brateria.extra_activities.SubjectDeviceSetActivity;
import com.quanetix.brateria.general_activities.CreateDoubtActivity;
import com.quanetix.brateria.general_activities.DeviceRegisterActivity;
import com.quanetix.brateria.live_test.LiveTestActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;

import java.util.HashMap;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. Values that match no case, such as 13 and above, fall to the
     * default sign-out branch, which expects a DeviceRegisterActivity.
     */
    public final int kind;
    /**
     * The object a branch acts on, with a different runtime type per kind. For example, it is a
     * TestCountdownTimer for kind 0 and a ClickHandler wrapping an activity and a payload for
     * kinds 5, 7 and 12.
     */
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // Time-up dialog: the timer holds the activity, so Finish only closes the test screen.
            case 0:
                ((TestCountdownTimer) this.target).activity.finish();
                return;
            // Dismisses the question-grid dialog that LiveTestClickListener action 13 stored in
            // activity.dialog before showing it.
            case 1:
                ((LiveTestActivity) this.target).dialog.dismiss();
                return;
            // Submit confirmation from LiveTestClickListener action 14.
            case 2:
                LiveTestClickListener liveTestListener = (LiveTestClickListener) this.target;
                // An answer typed into the "nat" input but never submitted is recorded first, so
                // it is saved before the submit time is stamped. A blank input records nothing.
                if (liveTestListener.activity.currentQuestion.getType().equals("nat")) {
                    String answer = liveTestListener.activity.answerInput.getText()
                            .toString()
                            .trim();
                    if (!TextUtils.isEmpty(answer)) {
                        liveTestListener.activity.showAnswerResult(liveTestListener.activity.currentQuestion, answer);
                    }
                }

                HashMap<String, Object> updateMap = new HashMap<>();
                // ServerValue.TIMESTAMP is replaced with the server's clock when it is written, so
                // the stored submit time does not depend on the device clock.
                updateMap.put("Exam/LiveTests/SubmitTime/" + liveTestListener.activity.testModel.getTestId() + "/" + liveTestListener.activity.currentUser.getUid(), ServerValue.TIMESTAMP);
                liveTestListener.activity.databaseRef.updateChildren(updateMap);
                Toast.makeText(liveTestListener.activity, "Test submitted", Toast.LENGTH_SHORT).show();
                liveTestListener.activity.finish();
                return;
            case 3:
                // Closes both the applied-code dialog and the loading dialog behind it.
                ApplyReferralCodeActivity activity = (ApplyReferralCodeActivity) this.target;
                activity.appliedCodeDialog.dismiss();
                activity.loadingDialog.dismiss();
                return;
            case 4:
                // Writes an empty string rather than null to profileImageUrl, so the key stays
                // present. Follow-up work runs in TaskCompleteListener kind 4 once the write
                // completes.
                SaveProfileClickListener saveListener = (SaveProfileClickListener) this.target;
                ((EditAccountActivity) saveListener.holder.owner)
                        .databaseRef
                        .child("MyAccount")
                        .child(((EditAccountActivity) saveListener.holder.owner).currentUser
                                .getUid())
                        .child("profileImageUrl")
                        .setValue("")
                        .addOnCompleteListener(
                                new TaskCompleteListener(this, 4)
                        );
                return;
            case 7:
                // Binds one purchased subject to this device. The Access path gets the device's
                // Settings.Secure android_id, and the per-subject device count is set to exactly
                // 1. Both paths go into a single updateChildren call, so they are applied
                // together; completion continues in TaskCompleteListener kind 10.
                HashMap<String, Object> accessUpdates = new HashMap<>();
                ClickHandler clickHandler = ((ClickHandler) this.target);
                accessUpdates.put("Data/Purchases/Access/" + ((SubjectDeviceSetActivity) clickHandler.target).currentUser
                        .getUid() + "/" +
                        ((SubjectModel) clickHandler.payload).getClassId() + "/" +
                        ((SubjectModel) clickHandler.payload).getSubjectId() + "/deviceId", Settings.Secure.getString(((SubjectDeviceSetActivity) clickHandler.target).getContentResolver(), "android_id"));
                accessUpdates.put("Data/Purchases/Devices/SubjectWiseCount/" + ((SubjectDeviceSetActivity) clickHandler.target).currentUser
                        .getUid() + "/" +
                        ((SubjectModel) clickHandler.payload).getClassId() + "/" +
                        ((SubjectModel) clickHandler.payload).getSubjectId(), 1);
                ((SubjectDeviceSetActivity) clickHandler.target).databaseRef
                        .updateChildren(accessUpdates)
                        .addOnCompleteListener(
                                new TaskCompleteListener(this, 10)
                        );
                return;
            case 8:
                // Sign-out: the user's token under Tokens/uid is removed while currentUser is
                // still known, then FirebaseUI signs out and TaskCompleteListener kind 11 handles
                // the result. Kinds 5, 6, 11 and the default branch follow the same pattern with
                // other targets and follow-up kinds.
                SubjectDeviceSetActivity deviceSetActivity = (SubjectDeviceSetActivity) this.target;
                // The null check lets sign-out still run when no user is signed in; only the token
                // removal is skipped.
                if (deviceSetActivity.currentUser != null) {
                    deviceSetActivity.databaseRef
                            .child("Tokens")
                            .child(deviceSetActivity.currentUser.getUid())
                            .removeValue();
                }

                AuthUI.getInstance()
                        .signOut(deviceSetActivity)
                        .addOnCompleteListener(
                                new TaskCompleteListener(this, 11)
                        );
                return;
            case 9:
                // Opens the store details page for this app's own package name, so target must be
                // a Context.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + ((Context) this.target).getPackageName()));
                ((Context) this.target).startActivity(intent);
                return;
            case 5:
                // Same token-removal-then-sign-out pattern as kind 8, but the database reference
                // comes from the ClickHandler payload instead of the activity. Follow-up kind is
                // 8.
                ClickHandler manageHandler = ((ClickHandler) this.target);
                if (((ManageAccountActivity) manageHandler.target).currentUser != null) {
                    ((DatabaseReference) manageHandler.payload).child("Tokens")
                            .child(((ManageAccountActivity) manageHandler.target).currentUser
                                    .getUid())
                            .removeValue();
                }

                AuthUI.getInstance()
                        .signOut((ManageAccountActivity) manageHandler.target)
                        .addOnCompleteListener(
                                new TaskCompleteListener(this, 8)
                        );
                return;
            case 6:
                // Same sign-out pattern, with the activity reached through a
                // SubjectDeviceClickListener. Follow-up kind is 9.
                SubjectDeviceClickListener deviceListener = (SubjectDeviceClickListener) this.target;
                if (deviceListener.activity.currentUser != null) {
                    deviceListener.activity.databaseRef.child("Tokens")
                            .child(deviceListener.activity.currentUser.getUid())
                            .removeValue();
                }

                AuthUI.getInstance()
                        .signOut(deviceListener.activity)
                        .addOnCompleteListener(
                                new TaskCompleteListener(this, 9)
                        );
                return;
            case 12:
                // Like kind 7, but the device count written is the activity's pendingCount plus
                // one, so pendingCount 2 writes 3. Follow-up kind is 17.
                HashMap<String, Object> registerUpdates = new HashMap<>();
                ClickHandler registerHandler = ((ClickHandler) this.target);
                registerUpdates.put("Data/Purchases/Access/" + ((DeviceRegisterActivity) registerHandler.target).currentUser
                        .getUid() + "/" +
                        ((SubjectModel) registerHandler.payload).getClassId() + "/" +
                        ((SubjectModel) registerHandler.payload).getSubjectId() + "/deviceId", Settings.Secure.getString(((DeviceRegisterActivity) registerHandler.target).getContentResolver(), "android_id"));
                registerUpdates.put("Data/Purchases/Devices/SubjectWiseCount/" + ((DeviceRegisterActivity) registerHandler.target).currentUser
                        .getUid() + "/" +
                        ((SubjectModel) registerHandler.payload).getClassId() + "/" +
                        ((SubjectModel) registerHandler.payload).getSubjectId(), ((DeviceRegisterActivity) registerHandler.target).pendingCount + 1);
                ((DeviceRegisterActivity) registerHandler.target).databaseRef
                        .updateChildren(registerUpdates)
                        .addOnCompleteListener(
                                new TaskCompleteListener(this, 17)
                        );
                return;
            case 11:
                // Sign-out for the device-register screen, reached through
                // DeviceRegisterClickListener. Follow-up kind is 16.
                DeviceRegisterClickListener registerListener = (DeviceRegisterClickListener) this.target;
                if (registerListener.activity.currentUser != null) {
                    registerListener.activity.databaseRef.child("Tokens")
                            .child(registerListener.activity.currentUser.getUid())
                            .removeValue();
                }

                AuthUI.getInstance()
                        .signOut(registerListener.activity)
                        .addOnCompleteListener(
                                new TaskCompleteListener(this, 16)
                        );
                return;
            case 10:
                // Creates a doubt. With no signed-in user it only shows an error toast and opens
                // no wait dialog.
                CreateDoubtClickListener doubtListener = (CreateDoubtClickListener) this.target;
                if (doubtListener.activity.currentUser != null) {
                    // The generated key names both the uploaded image file and the doubt passed to
                    // submitDoubt.
                    String imageName = app.events.Event.getOrderKey(doubtListener.activity);
                    View view = View.inflate(doubtListener.activity, R.layout.dialog_please_wait, null);
                    AlertDialog.Builder builderView = new AlertDialog.Builder(doubtListener.activity);
                    builderView.setView(view);
                    // The wait dialog cannot be cancelled by the user. This method dismisses it
                    // only in the no-user branch below; the other paths leave that to the code
                    // they call.
                    builderView.setCancelable(false);
                    doubtListener.activity.progressDialog = builderView.create();
                    doubtListener.activity.progressDialog.show();
                    doubtListener.activity.progressDialog.show();
                    // Without image bytes, the doubt is submitted straight away with a null image
                    // argument.
                    if (doubtListener.activity.imageBytes != null) {
                        if (doubtListener.activity.currentUser != null) {
                            // The image is stored under the current video's class, subject,
                            // chapter and video ids, with the video id appearing twice, followed
                            // by the key plus ".jpg".
                            StorageReference imageRef = FirebaseStorage.getInstance()
                                    .getReference()
                                    .child("Doubts/Questions")
                                    .child(doubtListener.activity.videoModel.getClassId())
                                    .child(doubtListener.activity.videoModel.getSubjectId())
                                    .child(doubtListener.activity.videoModel.getChapterId())
                                    .child(doubtListener.activity.videoModel.getVideoId())
                                    .child(doubtListener.activity.videoModel.getVideoId())
                                    .child(imageName.concat(".jpg"));
                            // putBytes starts the upload immediately; the listeners attached below
                            // receive its success or failure.
                            StorageTask uploadTask = imageRef.putBytes(doubtListener.activity.imageBytes);
                            uploadTask.continueWith(
                                    new DoubtDownloadUrlContinuation(imageRef)
                            );
                            // On success, DoubtImageUploadListener receives the same reference and
                            // key; on failure, UploadFailureListener kind 1 is notified.
                            uploadTask.addOnSuccessListener(
                                            new DoubtImageUploadListener(doubtListener.activity, imageRef, imageName)
                                    )
                                    .addOnFailureListener(
                                            new UploadFailureListener(doubtListener.activity, 1)
                                    );
                        } else {
                            doubtListener.activity.progressDialog.dismiss();
                            Toast.makeText(doubtListener.activity, "An error occurred, please restart the app", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        CreateDoubtActivity.submitDoubt(doubtListener.activity, imageName, null);
                    }
                } else {
                    Toast.makeText(doubtListener.activity, "An error occurred, please restart the app", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                // Fallback for every other kind: sign-out from DeviceRegisterActivity itself, with
                // follow-up kind 18.
                DeviceRegisterActivity registerActivity = (DeviceRegisterActivity) this.target;
                if (registerActivity.currentUser != null) {
                    registerActivity.databaseRef.child("Tokens")
                            .child(registerActivity.currentUser.getUid())
                            .removeValue();
                }

                AuthUI.getInstance()
                        .signOut(registerActivity)
                        .addOnCompleteListener(
                                new TaskCompleteListener(this, 18)
                        );
                return;
        }
    }
}
