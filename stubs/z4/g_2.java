// Stand-in for Play services' SettingsClient: answers the settings check from the LocationManager's providers.
package z4;

import android.content.Context;
import android.location.LocationManager;

public class g_2 {
    private final Context context;

    public g_2(Context context) {
        this.context = context;
    }

    /** Succeeds when GPS or network location is on; otherwise fails with status 6, resolvable in the settings screen. */
    public g5.i_2<d_2> c(c_2 request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return new g5.i_2<>(new d_2(), null);
        }
        return new g5.i_2<>(null, new g4.h_2(6));
    }
}
