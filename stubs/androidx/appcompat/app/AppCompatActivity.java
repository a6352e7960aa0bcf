// Stand-in for AppCompatActivity: the framework's Activity, with the support action bar over the framework's own.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        // This never returns null in this stub, unlike AppCompat, which returns null when the
        // activity has no action bar.
        return new ActionBar(getActionBar());
    }
}
