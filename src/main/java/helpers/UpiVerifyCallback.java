/*
 * Passes the UPI verification reply to the bank details screen, wired up with that screen's
 * progress dialog.
 */
package helpers;

import com.pritador.project.sb.ActivityBankDetails;

import p8.Encryptor;
import p8.ReplyCallback;

/** UPI verification reply. */
public class UpiVerifyCallback extends ReplyCallback {
    private final ActivityBankDetails activity;

    public UpiVerifyCallback(ActivityBankDetails activity, Encryptor encryptor) {
        super(activity, activity.progressDialog, encryptor);
        this.activity = activity;
    }

    @Override
    protected void onReply(String reply) {
        // Parsing and every UI change happen in the static onUpiVerifyResponse, which gets the raw
        // reply.
        ActivityBankDetails.onUpiVerifyResponse(activity, reply);
    }
}
