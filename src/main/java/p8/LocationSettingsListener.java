/*
 * Dialog button handler that opens the system's details screen for this app.
 */
package p8;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The permission was refused for good: opens the app's settings, where it can be granted. */
public class LocationSettingsListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public LocationSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package URI built from getPackageName opens the settings on this app's own entry
        // instead of a list of apps.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
