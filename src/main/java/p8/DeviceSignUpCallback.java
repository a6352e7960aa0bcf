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
        this.fields = new String[]{email, fName, lName, passwd, confirmPassword, appId, mobNo, deviceModel, referral, imeiNo};
    }

    @Override
    protected void onReply(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        if (json.getInt("Code") == 200) {
            String[] f = fields;
            activity.signUpRequest(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9]);
        } else {
            Toast.makeText(activity, json.optString("message"), Toast.LENGTH_LONG).show();
            activity.signUpButton.setEnabled(true);
        }
    }
}
