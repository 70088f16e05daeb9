// Stand-in for a location settings check request: the location requests to be served.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class LocationSettingsRequest {
    final List<LocationRequest> requests;

    LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = requests;
    }

    public static final class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();

        public Builder addAllLocationRequests(Collection<LocationRequest> requests) {
            this.requests.addAll(requests);
            return this;
        }

        /**
         * Ignored here, as is setNeedBle; the library uses them for the settings dialog and a BLE
         * check.
         */
        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public Builder setNeedBle(boolean needBle) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<>(requests));
        }
    }
}
