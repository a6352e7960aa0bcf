/*
 * Dialog button handler that asks again for the fine-location permission.
 */
package p8;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/** Asks for the location permission again. */
public class LocationRationaleListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public LocationRationaleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The answer reaches the activity's permission callback under request code 1221, which
        // that callback has to match.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1221);
    }
}
