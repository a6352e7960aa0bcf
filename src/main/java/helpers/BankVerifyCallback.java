/*
 * Passes the bank verification reply to the bank details screen, wired up with that screen's
 * progress dialog.
 */
package helpers;

import com.pritador.project.sb.ActivityBankDetails;

import p8.Encryptor;
import p8.ReplyCallback;

/** Bank account verification reply. */
public class BankVerifyCallback extends ReplyCallback {
    private final ActivityBankDetails activity;

    public BankVerifyCallback(ActivityBankDetails activity, Encryptor encryptor) {
        super(activity, activity.progressDialog, encryptor);
        this.activity = activity;
    }

    @Override
    protected void onReply(String reply) {
        // The raw reply and the screen go to a static method on ActivityBankDetails, which does
        // all the parsing and UI work.
        ActivityBankDetails.onBankDetailsVerifyResponse(activity, reply);
    }
}
