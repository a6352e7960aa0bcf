/*
 * On Code 200, stores data.whatsapp on the sign-up screen for its contact link.
 */
package p8;

import com.pritador.project.sb.Sign_Up;

import org.json.JSONObject;

/** Sign-up config reply: the WhatsApp number behind the contact link. */
public class ConfigCallback extends ReplyCallback {
    private final Sign_Up activity;

    public ConfigCallback(Sign_Up activity, Encryptor encryptor) {
        super(activity, activity.loadingDialog, encryptor);
        this.activity = activity;
    }

    @Override
    protected void onReply(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        if (json.getInt("Code") == 200) {
            // Any other code leaves the stored number as it was. A 200 reply without the key
            // throws, and the error goes to ReplyCallback.
            activity.whatsappNumber = json.getJSONObject("data").getString("whatsapp");
        }
    }
}
