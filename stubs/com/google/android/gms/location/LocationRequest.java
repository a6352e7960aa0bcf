// Stand-in for Play services' LocationRequest: the app's wanted updates; the settings check here does not depend on them.
package com.google.android.gms.location;

public class LocationRequest {
    public static LocationRequest j() {
        return new LocationRequest();
    }

    public LocationRequest B(int priority) {
        return this;
    }

    public LocationRequest A(long interval) {
        return this;
    }

    public LocationRequest z(long fastestInterval) {
        return this;
    }
}
