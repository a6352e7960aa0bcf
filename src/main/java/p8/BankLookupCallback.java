/*
 * Reads data.bank_verification from the look-up reply. The value 1 shows the account holder,
 * account number, IFSC and verify-count views, and any other value hides them with GONE.
 */
package p8;

import android.view.View;

import com.pritador.project.sb.Sign_Up;

import org.json.JSONObject;

/** Bank look-up setting: shows the bank account fields only while the server asks for bank verification. */
public class BankLookupCallback extends ReplyCallback {
    private final Sign_Up activity;

    public BankLookupCallback(Sign_Up activity, Encryptor encryptor) {
        super(activity, activity.loadingDialog, encryptor);
        this.activity = activity;
    }

    @Override
    protected void onReply(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        // When Code is not 200, the four views keep whatever visibility they already had.
        if (json.getInt("Code") == 200) {
            // Only 1 counts as on: 1 gives VISIBLE, while 0, 2 or any other number gives GONE. A
            // missing key throws, and the error goes to ReplyCallback.
            int visibility = json.getJSONObject("data").getInt("bank_verification") == 1 ? View.VISIBLE : View.GONE;
            for (View view : new View[]{activity.accountHolderEt, activity.accountNumberEt, activity.ifscEt, activity.verifyCountText}) {
                view.setVisibility(visibility);
            }
        }
    }
}
