/*
 * Handles the decrypted bank-verification reply; on Code 200 the whole reply text, not a parsed
 * field, goes to Sign_Up.setBankName to be read there.
 */
package p8;

import android.widget.Toast;

import com.pritador.project.sb.Sign_Up;

import org.json.JSONObject;

/** Bank verification reply on sign-up: the holder's name, or the server's message. */
public class VerifyCallback extends ReplyCallback {
    private final Sign_Up activity;

    public VerifyCallback(Sign_Up activity, Encryptor encryptor) {
        super(activity, activity.loadingDialog, encryptor);
        this.activity = activity;
    }

    @Override
    protected void onReply(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        if (json.getInt("Code") == 200) {
            Sign_Up.setBankName(activity, reply);
        } else {
            // A short toast, unlike the long one of the sign-up checks; the loader is already
            // gone, so nothing else needs resetting.
            Toast.makeText(activity, json.optString("message"), Toast.LENGTH_SHORT).show();
        }
    }
}
