// Stand-in for AppCompatActivity: the framework's Activity, with x() giving the action bar handle.
package r;

import android.app.Activity;

public class f_2 extends Activity {
    public a x() {
        return new a(getActionBar());
    }
}
