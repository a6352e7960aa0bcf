/*
 * Holds the sign-up form values while the mobile check is out and, on Code 200, starts the device
 * check through Sign_Up.signUpWithDeviceId with the same values, so this callback and
 * DeviceSignUpCallback chain the two checks before the final sign-up request.
 */
package p8;

import android.widget.Toast;

import com.pritador.project.sb.Sign_Up;

import org.json.JSONObject;

/** Mobile check reply: a free number goes on to the device check, a taken one shows the server's message. */
public class ValidatedSignUpCallback extends ReplyCallback {
    private final Sign_Up activity;
    /**
     * Kept on the callback because onReply runs later, after the request has been sent.
     */
    private final String firstName, lastName, email, password, mobile, appId, deviceName, referral, address;

    public ValidatedSignUpCallback(Sign_Up activity, Encryptor encryptor, String firstName, String lastName, String email, String password,
                                   String mobile, String appId, String deviceName, String referral, String postalCode, String address) {
        super(activity, activity.loadingDialog, encryptor);
        this.activity = activity;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
        this.mobile = mobile;
        this.appId = appId;
        this.deviceName = deviceName;
        this.referral = referral;
        this.address = address;
    }

    @Override
    protected void onReply(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        // Only an exact 200 goes on; a missing Code throws, and the base class prints it without
        // re-enabling the button.
        if (json.getInt("Code") == 200) {
            // The password passed validation equal to its confirmation; the address goes in the last field.
            Sign_Up.signUpWithDeviceId(activity, email, firstName, lastName, password, password, appId, mobile, deviceName, referral, address);
        } else {
            // Any other code lands here; the button is re-enabled so the user can edit the form
            // and send it again.
            Toast.makeText(activity, json.optString("message"), Toast.LENGTH_LONG).show();
            activity.signUpButton.setEnabled(true);
        }
    }
}
