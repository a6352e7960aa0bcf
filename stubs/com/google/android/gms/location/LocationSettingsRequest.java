// Stand-in for Play services' LocationSettingsRequest and its Builder: what the app asks the settings check for.
package com.google.android.gms.location;

import java.util.Collection;

public class LocationSettingsRequest {
    public static class Builder {
        /**
         * Ignores the requests and, below, alwaysShow; Play services keeps both.
         */
        public Builder addAllLocationRequests(Collection<LocationRequest> requests) {
            return this;
        }

        public Builder setAlwaysShow(boolean alwaysShow) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
