// Stand-in for AppCompat's AlertController: only its builder params b, read by r.e_2.a.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

public class AlertController {
    /** Icon d, title e, message g, positive text h and listener i, cancelable n, custom view r. */
    public static class b {
        public Drawable d;
        public CharSequence e;
        public CharSequence g;
        public CharSequence h;
        public DialogInterface.OnClickListener i;
        public boolean n = true;
        public View r;
    }
}
