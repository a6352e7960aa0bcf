/*
 * Passes the bonus reply, together with the dialog builder and content view chosen by the caller,
 * to Sign_Up, which builds and shows the popup.
 */
package p8;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pritador.project.sb.Sign_Up;

/** Bonus reply: hands the banners to the bonus popup. */
public class BonusCallback extends ReplyCallback {
    private final Sign_Up activity;
    private final AlertDialog.Builder builder;
    private final View view;

    public BonusCallback(Sign_Up activity, Encryptor encryptor, AlertDialog.Builder builder, View view) {
        super(activity, activity.loadingDialog, encryptor);
        this.activity = activity;
        this.builder = builder;
        this.view = view;
    }

    @Override
    protected void onReply(String reply) {
        // The raw reply goes to a static Sign_Up method, which does all the parsing.
        Sign_Up.showBonusDialog(activity, reply, builder, view);
    }
}
