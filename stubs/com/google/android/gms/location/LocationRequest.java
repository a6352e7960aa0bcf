// Stand-in for Play services' LocationRequest: priority and intervals of the wanted updates.
package com.google.android.gms.location;

public class LocationRequest {
    private int priority;
    private long interval;
    private long fastestInterval;

    public static LocationRequest j() {
        return new LocationRequest();
    }

    public LocationRequest B(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest A(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest z(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }
}
