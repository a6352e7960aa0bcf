/*
 * On Code 200 it writes data.bank_name into the screen's bank name field, and otherwise it shows
 * the message as a short toast.
 */
package helpers;

import android.widget.Toast;

import com.pritador.project.sb.ActivityBankDetails;

import org.json.JSONObject;

import p8.Encryptor;
import p8.ReplyCallback;
import z8.ValidationUtils;

/** IFSC look-up reply: fills the bank name, or shows the server's message. */
public class IfscLookupCallback extends ReplyCallback {
    private final ActivityBankDetails activity;

    public IfscLookupCallback(ActivityBankDetails activity, Encryptor encryptor) {
        super(activity, activity.progressDialog, encryptor);
        this.activity = activity;
    }

    @Override
    protected void onReply(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        // A missing or non-numeric Code throws, and the error is passed to ReplyCallback.
        if (json.getInt("Code") == 200) {
            // A 200 reply without data or bank_name throws here, and the field keeps its previous
            // text.
            activity.bankNameInput.setText(json.getJSONObject("data").getString("bank_name"));
        } else {
            ValidationUtils.showToast(activity, json.optString("message"), Toast.LENGTH_SHORT);
        }
    }
}
