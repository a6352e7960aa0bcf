// Stand-in for Play services' LocationSettingsRequest: what the app asks the settings check for.
package z4;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public class c_2 {
    public c_2(List<LocationRequest> requests, boolean alwaysShow, boolean needBle) {
    }
}
