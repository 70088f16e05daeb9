/*
 * Handles two kinds of click on the account-edit screen, using the EditAccountActivity held as the
 * CodeCheckListener's owner. Action 0 opens a confirmation dialog for removing the profile
 * picture. Any other action reads and normalises the form into the activity's fields and validates
 * them in turn. It then disables saving and shows a blocking progress dialog. With a picked image,
 * it uploads the bytes to Firebase Storage and continues through UploadSuccessListener and
 * UrlCompleteListener to EditAccountActivity.saveAccount. Without one, it calls saveAccount
 * directly with the stored or an empty image URL.
 */
package app.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.callbacks.DialogClickListener;

import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.EditAccountActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;

import checks.CodeCheckListener;

public final class SaveProfileClickListener implements View.OnClickListener {
    /**
     * The holder's owner is cast to EditAccountActivity on every use, so it must be one; this
     * listener reads and writes that activity's fields directly.
     */
    public final CodeCheckListener holder;
    public final int action;

    public SaveProfileClickListener(CodeCheckListener codeCheckListener, int cA) {
        action = cA;
        holder = codeCheckListener;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Action 0 only asks for confirmation; the removal itself is done by
                // DialogClickListener with code 4, which receives this listener.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(
                        (EditAccountActivity) holder.owner
                );
                builder2.setTitle("Are you sure?");
                builder2.setMessage("Do you want to remove your profile picture?");
                builder2.setPositiveButton("Remove", new DialogClickListener(SaveProfileClickListener.this, 4));
                // The negative button has no listener, so it just closes the dialog, and
                // setCancelable(true) lets back close it too without changes.
                builder2.setNegativeButton("No", null);
                builder2.setCancelable(true);
                builder2.create().show();
                break;
            default:
                // Each field is trimmed first, so input made only of spaces counts as empty below.
                // District and state then pass through toTitleCase, and the state value comes from
                // addressInput.
                EditAccountActivity browseAccountActivity = (EditAccountActivity) holder.owner;
                browseAccountActivity.phoneNumber = browseAccountActivity.phoneInput.getText().toString().trim();
                ((EditAccountActivity) holder.owner).userName = ((EditAccountActivity) holder.owner).nameInput.getText().toString().trim();
                ((EditAccountActivity) holder.owner).district = EditAccountActivity.toTitleCase(
                        (EditAccountActivity) holder.owner,
                        ((EditAccountActivity) holder.owner)
                                .districtInput.getText().toString().trim()
                );
                ((EditAccountActivity) holder.owner).state = EditAccountActivity.toTitleCase(
                        (EditAccountActivity) holder.owner,
                        ((EditAccountActivity) holder.owner)
                                .addressInput.getText().toString().trim()
                );
                // Checks run in the order phone, name, district, state, signed-in user. The first
                // one that fails shows its own toast and stops, so one click gives at most one
                // message. District and state, as returned by toTitleCase, need at least two
                // characters: "Go" passes and "G" fails.
                if (!TextUtils.isEmpty(((EditAccountActivity) holder.owner).phoneNumber)) {
                    if (!TextUtils.isEmpty(((EditAccountActivity) holder.owner).userName)) {
                        if (!TextUtils.isEmpty(((EditAccountActivity) holder.owner).district)) {
                            if (((EditAccountActivity) holder.owner).district.length() > 1) {
                                if (!TextUtils.isEmpty(((EditAccountActivity) holder.owner).state)) {
                                    if (((EditAccountActivity) holder.owner).state.length() > 1) {
                                        // This tests the activity's currentUser field; the upload
                                        // branch below reads FirebaseAuth's current user again
                                        // separately.
                                        if (((EditAccountActivity) holder.owner).currentUser != null) {
                                            // The prefix is added whenever "+91" appears nowhere
                                            // in the text, so "12345" becomes "+9112345" while
                                            // "+9112345" is kept as is.
                                            if (!((EditAccountActivity) holder.owner).phoneNumber.contains("+91")) {
                                                ((EditAccountActivity) holder.owner).phoneNumber = "+91" + ((EditAccountActivity) holder.owner).phoneNumber;
                                            }
                                            ((EditAccountActivity) holder.owner).saveButton.setEnabled(false);
                                            // The save button was just disabled so a second tap
                                            // cannot start another save; UploadFailureListener and
                                            // UrlCompleteListener enable it again on failure. The
                                            // progress dialog built here is non-cancelable and
                                            // stored on the activity so those callbacks can
                                            // dismiss it.
                                            View p = View.inflate(
                                                    (EditAccountActivity) holder.owner,
                                                    R.layout.dialog_progress,
                                                    null);
                                            AlertDialog.Builder builder =
                                                    new AlertDialog.Builder(
                                                            (EditAccountActivity) holder.owner
                                                    );
                                            builder.setView(p);
                                            builder.setCancelable(false);
                                            ((EditAccountActivity) holder.owner).progressDialog = builder.create();
                                            ((EditAccountActivity) holder.owner)
                                                    .progressDialog.show();
                                            ((EditAccountActivity) holder.owner)
                                                    .progressDialog.show();

                                            // A picked image is uploaded first and the account is
                                            // saved only once its URL is known; without one, the
                                            // account is saved at once.
                                            if (((EditAccountActivity) holder.owner).imageBytes != null) {
                                                FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                                                if (currentUser != null) {
                                                    // The file path is ProfilePic/<uid>/<uid>.jpg, so
                                                    // each upload by the same user replaces the previous
                                                    // picture.
                                                    StorageReference storageRef = FirebaseStorage.getInstance()
                                                            .getReference()
                                                            .child("ProfilePic")
                                                            .child(currentUser.getUid())
                                                            .child(currentUser.getUid() + ".jpg");

                                                    StorageTask uploadTask = storageRef.putBytes(((EditAccountActivity) holder.owner).imageBytes);

                                                    // Get download URL
                                                    uploadTask.continueWith(
                                                            new DownloadUrlContinuation(storageRef));
                                                    // Success goes to UploadSuccessListener, which
                                                    // fetches the download URL and saves the account.
                                                    // Failure goes to UploadFailureListener with code 0,
                                                    // which dismisses the dialog, enables save and shows
                                                    // a toast.
                                                    uploadTask.addOnSuccessListener(
                                                            new UploadSuccessListener((EditAccountActivity) holder.owner, storageRef)
                                                    ).addOnFailureListener(
                                                            new UploadFailureListener((EditAccountActivity) holder.owner, 0)
                                                    );
                                                }
                                            } else {
                                                // No new image selected: keep the existing profile image URL, if any
                                                if (((EditAccountActivity) holder.owner).userInfo != null && ((EditAccountActivity) holder.owner).userInfo.getProfileImageUrl() != null) {
                                                    EditAccountActivity.saveAccount((EditAccountActivity) holder.owner, ((EditAccountActivity) holder.owner).userInfo.getProfileImageUrl());
                                                } else {
                                                    // When userInfo or its URL is null an empty string
                                                    // is saved, so saveAccount never receives null.
                                                    EditAccountActivity.saveAccount((EditAccountActivity) holder.owner, "");
                                                }
                                            }
                                        } else {
                                            Toast.makeText((EditAccountActivity) holder.owner, "An error occurred, sign in again", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText((EditAccountActivity) holder.owner, "State name is too short", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText((EditAccountActivity) holder.owner, "Please enter your state", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText((EditAccountActivity) holder.owner, "District name is too short", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText((EditAccountActivity) holder.owner, "Please enter your district", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText((EditAccountActivity) holder.owner, "Please enter your name", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A failed check leaves the button enabled and no dialog shown, so the user
                    // can correct the field and tap again.
                    Toast.makeText((EditAccountActivity) holder.owner, "Phone number required", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
