/*
 * Parses the reply and shows its message field as a long toast, whether the request succeeded or
 * failed.
 */
package helpers;

import android.widget.Toast;

import com.pritador.project.sb.ActivityBankDetails;

import org.json.JSONObject;

import p8.Encryptor;
import p8.ReplyCallback;
import z8.ValidationUtils;

/** Aadhaar OTP request reply: tells whether the OTP was sent, in the server's words. */
public class AadhaarVerifyCallback extends ReplyCallback {
    private final ActivityBankDetails activity;

    public AadhaarVerifyCallback(ActivityBankDetails activity, Encryptor encryptor) {
        super(activity, activity.progressDialog, encryptor);
        this.activity = activity;
    }

    @Override
    protected void onReply(String reply) throws Exception {
        // The Code is not checked. A reply that is not JSON throws, and the error goes to
        // ReplyCallback.
        ValidationUtils.showToast(activity, new JSONObject(reply).optString("message"), Toast.LENGTH_LONG);
    }
}
