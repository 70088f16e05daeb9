// Stand-in for a fused-location request: its priority and intervals (the settings check reads the
// priority).
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    long interval = 3600000L;
    long fastestInterval = 600000L;
    int numUpdates = Integer.MAX_VALUE;

    public LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * This setter and the others store values without checks; the library rejects invalid ones,
     * such as a numUpdates of zero or less.
     */
    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }

    public int getPriority() {
        return priority;
    }
}
