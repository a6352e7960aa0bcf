// Stand-in for AppCompat's ActionBar: g() hides the framework's action bar when the window has one.
package r;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public void g() {
        if (bar != null) {
            bar.hide();
        }
    }
}
