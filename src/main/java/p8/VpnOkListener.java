/*
 * Dialog button handler that closes the app.
 */
package p8;

import android.app.Activity;
import android.content.DialogInterface;

/** The app can't be used over a VPN: OK closes it. */
public class VpnOkListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public VpnOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finishAffinity finishes this activity and those below it in the same task, not only the
        // current screen.
        activity.finishAffinity();
    }
}
