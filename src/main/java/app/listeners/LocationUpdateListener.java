/*
 * Location callback for MainInformationActivity. Each fix is written to the activity's latitude
 * and longitude, then reverse-geocoded to at most one address whose admin area and locality fill
 * the state and district inputs, but only where those inputs are still empty, so text the user
 * typed is not overwritten. When the provider is turned off, a location settings check is started
 * and its outcome goes to TaskResultHandler in mode 0, which may ask the user to switch location
 * back on.
 */
package app.listeners;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanetix.brateria.general_activities.MainInformationActivity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocationUpdateListener
    implements LocationListener {
  public final MainInformationActivity activity;

  public LocationUpdateListener(MainInformationActivity mainInformationActivity) {
    activity = mainInformationActivity;
  }

  @Override
  public final void onLocationChanged(Location location) {
    Geocoder gcd = new Geocoder(activity.getApplicationContext(), Locale.getDefault());

    try {
      // Coordinates are stored before geocoding, so they are kept even when the lookup below
      // throws.
      activity.latitude = location.getLatitude();
      activity.longitude = location.getLongitude();
      List<Address> addresses =
          gcd.getFromLocation(location.getLatitude(),
              location.getLongitude(), 1);

      // A null or empty result leaves both inputs unchanged.
      if (addresses != null && addresses.size() > 0) {
        // set state and city
        if (addresses.get(0).getAdminArea() != null &&
            TextUtils.isEmpty(activity.stateInput.getText().toString())) {
          activity.stateInput.setText(addresses.get(0).getAdminArea());
        }

        if (addresses.get(0).getLocality() != null &&
            TextUtils.isEmpty(activity.districtInput.getText().toString())) {
          activity.districtInput.setText(addresses.get(0).getLocality());
        }
      }
    } catch (Exception ex) {
      // Any failure, including the geocoder's I/O errors, is only logged and the form stays as it
      // was.
      ex.printStackTrace();
    }
  }


  @Override
  public final void onProviderDisabled(String provider) {
    // create LocationRequest
    LocationRequest locationRequest = LocationRequest.create();

    // set priority, a single update and the intervals
    locationRequest.setPriority(100);
    // One update is asked for, at a 1000 ms interval with 500 ms as the fastest.
    locationRequest.setNumUpdates(1);
    locationRequest.setInterval(1000);
    locationRequest.setFastestInterval(500);

    // create request
    ArrayList<LocationRequest> requests = new ArrayList<>();
    requests.add(locationRequest);

    // other config options
    boolean needBle = false;

    // check the location settings
    SettingsClient client = LocationServices.getSettingsClient(activity);
    Task result =
        client.checkLocationSettings(new LocationSettingsRequest.Builder()
            .addAllLocationRequests(requests).setAlwaysShow(true).setNeedBle(needBle).build());

    // Mode 0 sends the check's outcome to the resolution branch of TaskResultHandler.
    result.addOnCompleteListener(new TaskResultHandler(
        activity, 0));
  }


  @Override
  public final void onProviderEnabled(String provider) {
  }


  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras) {
  }
}
