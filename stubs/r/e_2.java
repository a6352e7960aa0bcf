// Stand-in for AppCompat's AlertDialog and its Builder, over the framework's AlertDialog.
package r;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

public class e_2 extends AlertDialog {
    protected e_2(Context context) {
        super(context);
    }

    public static class a {
        public final AlertController.b a_4 = new AlertController.b();
        private final Context context;

        public a(Context context) {
            this.context = context;
        }

        /** Creates the dialog from the params. */
        public e_2 a() {
            e_2 dialog = new e_2(context);
            dialog.setIcon(a_4.d);
            dialog.setTitle(a_4.e);
            dialog.setMessage(a_4.g);
            if (a_4.h != null) {
                dialog.setButton(BUTTON_POSITIVE, a_4.h, a_4.i);
            }
            dialog.setCancelable(a_4.n);
            dialog.setView(a_4.r);
            return dialog;
        }

        /** Creates the dialog and shows it. */
        public e_2 c() {
            e_2 dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
