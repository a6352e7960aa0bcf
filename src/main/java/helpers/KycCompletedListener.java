/*
 * A dialog click listener whose only action is to close the dialog it belongs to.
 */
package helpers;

import android.content.DialogInterface;

import retrofit2.Callback;

/** OK on the "KYC completed" dialog. It is built with the submit reply's callback, which holds no screen, so it closes the dialog. */
public class KycCompletedListener implements DialogInterface.OnClickListener {
    public KycCompletedListener(Callback<String> callback) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button wired to this listener just closes the
        // dialog.
        dialog.dismiss();
    }
}
