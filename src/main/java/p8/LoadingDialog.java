/*
 * Wraps a title-less Dialog whose only content is a progress spinner; callers show it through the
 * public field and hide it with dismiss.
 */
package p8;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** The spinner shown while a request is out. */
public class LoadingDialog {
    public final Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps can't close it, so it stays until dismiss is called.
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
