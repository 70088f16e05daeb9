/*
 * Click handler for MainInformationActivity's profile form. Element 0 opens the image picker; any
 * other value submits: the inputs are read and trimmed, district and state are title-cased, and
 * the values are checked in a fixed order, where the first failing check shows its toast and
 * stops. A passing form either uploads the chosen image and saves through UploadSuccessListener
 * and DownloadUrlListener, or saves at once with an empty image URL; the failure paths of the
 * later listeners dismiss the progress dialog and re-enable the button set here.
 */
package app.listeners;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.MainInformationActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;

import app.main.core.dialogs.ImagePickerDialog;
import app.ui.UploadFailureListener;

public final class SaveProfileClickListener
    implements View.OnClickListener {
  public final int elementId;
  public final MainInformationActivity activity;

  public SaveProfileClickListener(MainInformationActivity mainInformationActivity, int destination) {
    elementId = destination;
    activity = mainInformationActivity;
  }

  @Override
  public final void onClick(View view) {
    switch (elementId) {
      case 0:
        // choose image
        new ImagePickerDialog().show(activity
            .getSupportFragmentManager(), "Select Image");
        break;
      default:
        // submit
        activity.phone = activity.phoneInput.getText().toString().trim();
        activity.fullName = activity.nameInput.getText().toString().trim();
        activity.district = MainInformationActivity.toTitleCase(activity,
            activity.districtInput.getText().toString().trim());
        activity.state = MainInformationActivity.toTitleCase(activity,
            activity.stateInput.getText().toString().trim());

        // validate input
        if (!TextUtils.isEmpty(activity.phone)) {
          if (!TextUtils.isEmpty(activity.fullName)) {
            if (!TextUtils.isEmpty(activity.district)) {
              // A single letter is rejected; the length is measured after title-casing.
              if (activity.district.length() > 1) {
                if (!TextUtils.isEmpty(activity.state)) {
                  if (activity.state.length() > 1) {
                    // hard-coded – add country code if none
                    if (!activity.phone.contains("+91")) {
                      activity.phone = "+91" + activity.phone;
                    }

                    // Disabled before the dialog appears, so a second tap cannot start another
                    // save.
                    activity.submitButton.setEnabled(false);

                    // create dialog
                    View progressView =
                        View.inflate(activity, R.layout.dialog_progress_view, null);

                    // build dialog
                    AlertDialog.Builder builder =
                        new AlertDialog.Builder(activity);
                    builder.setView(progressView);
                    // The user cannot dismiss the dialog; only code that calls dismiss on
                    // activity.progressDialog closes it.
                    builder.setCancelable(false);

                    activity.progressDialog = builder.create();
                    activity.progressDialog.show();

                    activity.progressDialog.show();

                    if (activity.imageBytes != null) {
                      // The uid names both the folder and the file, ProfilePic/uid/uid.jpg, so a
                      // new upload replaces the user's earlier picture.
                      FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

                      // null-check user
                      if (user != null) {
                        // get storage instance
                        StorageReference storageReference =
                            FirebaseStorage.getInstance()
                                .getReference().child("ProfilePic")
                                .child(user.getUid())
                                .child(user.getUid() + ".jpg");

                        // upload
                        StorageTask storageTask =
                            storageReference.putBytes(activity.imageBytes);
                        storageTask.continueWith(new DownloadUrlContinuation(storageReference));
                        // Success goes to UploadSuccessListener, which fetches the download URL
                        // and hands it to DownloadUrlListener for the save; failure goes to
                        // UploadFailureListener with code 3.
                        storageTask.addOnSuccessListener(
                            new UploadSuccessListener(activity, storageReference))
                            .addOnFailureListener(
                                new UploadFailureListener(activity, 3));
                      } else {
                        // user is null
                        activity.progressDialog.dismiss();
                        // Without a signed-in user the dialog and button are reset here, since no
                        // upload listener will run.
                        activity.submitButton.setEnabled(true);
                        Toast.makeText(activity, "An error occurred, sign in again",
                            Toast.LENGTH_LONG).show();
                      }
                    } else {
                      // No image: the save runs now with an empty URL.
                      MainInformationActivity.validateAndSave(activity, "");
                    }
                  } else {
                    Toast.makeText(activity,
                        "State name is too short",
                        Toast.LENGTH_SHORT).show();
                  }
                } else {
                  Toast.makeText(activity,
                      "Please enter your state",
                      Toast.LENGTH_SHORT).show();
                }
              } else {
                Toast.makeText(activity,
                    "District name is too short",
                    Toast.LENGTH_SHORT).show();
              }
            } else {
              Toast.makeText(activity,
                  "Please enter your district",
                  Toast.LENGTH_SHORT).show();
            }
          } else {
            Toast.makeText(activity,
                "Please enter your name",
                Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(activity,
              "Phone number required",
              Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }
}
