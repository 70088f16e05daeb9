/*
 * Completion handler for tasks started from MainInformationActivity, chosen by methodId. Mode 0
 * handles a location settings check: a failure that needs resolution starts the system dialog, and
 * anything else is ignored. Any other mode ends the profile save: the progress dialog is
 * dismissed; on success the device id is stored and the user moves to HomeActivity, and on failure
 * the submit button is re-enabled and an error toast is shown.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;
import android.widget.Toast;

import com.quanetix.brateria.general_activities.HomeActivity;
import com.quanetix.brateria.general_activities.MainInformationActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Handles task results for MainInformationActivity: the location settings check
 * and the completion of the save.
 */
public final class TaskResultHandler
    implements OnCompleteListener {
  public final int methodId;
  public final MainInformationActivity outerActivity;

  public TaskResultHandler(MainInformationActivity mainInformationActivity, int switchParameter) {
    methodId = switchParameter;
    outerActivity = mainInformationActivity;
  }

  @Override
  public final void onComplete(Task task) {
    switch (methodId) {
      case 0:
        try {
          ((Task<?>) task).getResult(ApiException.class);
        } catch (ApiException exception) {
          // Other status codes have no case and are ignored.
          switch (exception.getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
              // location is off. show dialog to enable
              try {
                ResolvableApiException resolvableApiException =
                    (ResolvableApiException) exception;
                // The user's answer comes back to the activity's onActivityResult with request
                // code 10.
                resolvableApiException
                    .startResolutionForResult(outerActivity, 10);
              } catch (IntentSender.SendIntentException sendIntentException) {
                // ignore
              }
              break;
          }
        }
        break;
      default:
        // save completed
        outerActivity.progressDialog.dismiss();
        if (task.isSuccessful()) {
          // store against current device
          outerActivity
              .getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE)
              .edit()
              .putString("deviceId",
                  Settings.Secure.getString(
                      outerActivity.getContentResolver(), Settings.Secure.ANDROID_ID))
              .apply();

          outerActivity
              .startActivity(new Intent(outerActivity, HomeActivity.class));
          // finish removes the form from the back stack, so back from HomeActivity does not return
          // to it.
          outerActivity.finish();
        } else {
          // enable button
          outerActivity.submitButton.setEnabled(true);
          Toast.makeText(outerActivity, "An error occurred",
              Toast.LENGTH_SHORT).show();
        }
        break;
    }

  }
}
