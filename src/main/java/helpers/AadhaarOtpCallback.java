/*
 * Handles the Aadhaar check reply. When Code is 200, it keeps the returned data string on the bank
 * details screen and calls submitKyc straight away. Any other code only shows the server's
 * message.
 */
package helpers;

import android.widget.Toast;

import com.pritador.project.sb.ActivityBankDetails;

import org.json.JSONObject;

import p8.Encryptor;
import p8.ReplyCallback;
import z8.ValidationUtils;

/** Aadhaar check reply: an accepted number is kept for the KYC submit, which follows at once. */
public class AadhaarOtpCallback extends ReplyCallback {
    private final ActivityBankDetails activity;

    public AadhaarOtpCallback(ActivityBankDetails activity, Encryptor encryptor) {
        // The base class gets the screen's progress dialog and the encryptor, and the String
        // passed to onReply comes from there.
        super(activity, activity.progressDialog, encryptor);
        this.activity = activity;
    }

    @Override
    protected void onReply(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        // getInt throws when Code is missing or not a number. onReply declares Exception, so that
        // error goes to ReplyCallback instead of being handled here.
        if (json.getInt("Code") == 200) {
            // The number is stored before submitKyc runs, so the submit sees this reply's value
            // and not an older one.
            activity.pendingAadhaarNumber = json.getString("data");
            activity.submitKyc();
        } else {
            // optString gives an empty string when there is no message, and the toast is then
            // blank.
            ValidationUtils.showToast(activity, json.optString("message"), Toast.LENGTH_LONG);
        }
    }
}
