/*
 * Handles the decrypted settings reply and, on Code 200, stores data.whatsapp on the fragment for
 * its live chat link to use later.
 */
package x8;

import com.pritador.project.sb.ui.home.HomeFragment;

import org.json.JSONObject;

import p8.Encryptor;
import p8.ReplyCallback;

/** Settings reply: the WhatsApp number of the live chat link. */
public class BalanceCallback extends ReplyCallback {
    private final HomeFragment fragment;

    public BalanceCallback(HomeFragment fragment, Encryptor encryptor) {
        // getActivity is read once, when the callback is built; if the fragment isn't attached
        // then, the context used for the network error toast is null.
        super(fragment.getActivity(), fragment.loader, encryptor);
        this.fragment = fragment;
    }

    @Override
    protected void onReply(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        if (json.getInt("Code") == 200) {
            fragment.whatsAppPhone = json.getJSONObject("data").getString("whatsapp");
        }
    }
}
