// Stand-in for ActivityCompat: the permission request.
package j0;

import android.app.Activity;

public class b {
    public static void b(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
