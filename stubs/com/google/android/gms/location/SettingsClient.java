// Stand-in for Play services' SettingsClient: answers the settings check from the LocationManager's providers.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

public class SettingsClient {
    private final Context context;

    public SettingsClient(Context context) {
        this.context = context;
    }

    /** Succeeds when GPS or network location is on; otherwise fails with RESOLUTION_REQUIRED, resolvable in the settings screen. */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        // Ignores the request, answering at once from the providers; Play services checks what the
        // request asks, asynchronously.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return new Task<>(new LocationSettingsResponse(), null);
        }
        return new Task<>(null, new ResolvableApiException(LocationSettingsStatusCodes.RESOLUTION_REQUIRED));
    }
}
