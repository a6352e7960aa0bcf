// Stand-in for Play services' LocationSettingsRequest: the location requests to check the settings for.
package z4;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public class c_2 {
    final List<LocationRequest> requests;

    public c_2(List<LocationRequest> requests, boolean alwaysShow, boolean needBle) {
        this.requests = requests;
    }
}
