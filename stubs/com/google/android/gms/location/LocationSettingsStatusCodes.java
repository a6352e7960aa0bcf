// Stand-in for Play services' LocationSettingsStatusCodes: the status code that the app checks.
package com.google.android.gms.location;

public class LocationSettingsStatusCodes {
    public static final int RESOLUTION_REQUIRED = 6;
}
