/*
 * Handles the decrypted device-check reply of sign-up: ReplyCallback decrypts the body and calls
 * onReply, which on Code 200 sends the held form values on to Sign_Up.signUpRequest, and on any
 * other code shows the server's message and lets the form be sent again.
 */
package p8;

import android.widget.Toast;

import com.pritador.project.sb.Sign_Up;

import org.json.JSONObject;

/** Device check reply: a free device goes on to the sign-up request, a registered one shows the server's message. */
public class DeviceSignUpCallback extends ReplyCallback {
    private final Sign_Up activity;
    private final String[] fields;

    public DeviceSignUpCallback(Sign_Up activity, Encryptor encryptor, String email, String fName, String lName, String passwd, String confirmPassword,
                                String appId, String mobNo, String deviceModel, String referral, String imeiNo) {
        super(activity, activity.loadingDialog, encryptor);
        this.activity = activity;
        // Kept in the order signUpRequest takes them, so index 0 is the e-mail and index 9 the
        // IMEI number; reordering here or in the call below mixes the fields up.
        this.fields = new String[]{email, fName, lName, passwd, confirmPassword, appId, mobNo, deviceModel, referral, imeiNo};
    }

    @Override
    protected void onReply(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        if (json.getInt("Code") == 200) {
            activity.signUpRequest(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], fields[7], fields[8], fields[9]);
        } else {
            Toast.makeText(activity, json.optString("message"), Toast.LENGTH_LONG).show();
            // Re-enabled so the user can try again; a reply without Code throws inside onReply
            // instead, and the base class only prints it.
            activity.signUpButton.setEnabled(true);
        }
    }
}
