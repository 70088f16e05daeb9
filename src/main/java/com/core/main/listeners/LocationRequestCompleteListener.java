/*
 * Handles the result of a location settings check and turns the one failure the user can resolve
 * into the system prompt. The answer comes back to the activity's result handling under request
 * code 10.
 */
package com.core.main.listeners;

import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quanetix.brateria.general_activities.FreeSubjectActivationActivity;

/**
 * Location settings check of FreeSubjectActivationActivity: when location is off, shows the system
 * dialog to switch it on (request code 10); other results need nothing.
 */
public final class LocationRequestCompleteListener implements OnCompleteListener {
    public final FreeSubjectActivationActivity activity;

    public LocationRequestCompleteListener(FreeSubjectActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        // getResult rethrows the task's failure as ApiException; a successful check simply returns
        // and nothing more is done.
        try {
            ((Task<?>) task).getResult(ApiException.class);
        } catch (ApiException exception) {
            if (exception.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                // With RESOLUTION_REQUIRED the exception is a ResolvableApiException, which the
                // cast relies on. If the prompt cannot be sent, it is dropped.
                try {
                    ((ResolvableApiException) exception).startResolutionForResult(activity, 10);
                } catch (IntentSender.SendIntentException ignored) {
                }
            }
        }
    }
}
