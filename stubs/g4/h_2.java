// Stand-in for Play services' ResolvableApiException: the resolution is the location settings screen.
package g4;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

public class h_2 extends b {
    public h_2(int statusCode) {
        super(statusCode);
    }

    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
