/*
 * Chains two requests: the decrypted employee reply is checked for Code 200, and then the wallet
 * balance for the same id is loaded through the fragment.
 */
package x8;

import com.pritador.project.sb.ui.home.HomeFragment;

import org.json.JSONObject;

import p8.Encryptor;
import p8.ReplyCallback;

/** Employee reply: a known employee's wallet balance is fetched next. */
public class EmployeeCallback extends ReplyCallback {
    private final HomeFragment fragment;
    private final String empId;

    public EmployeeCallback(HomeFragment fragment, Encryptor encryptor, String empId) {
        super(fragment.getActivity(), fragment.loader, encryptor);
        this.fragment = fragment;
        // Kept from the request, because the wallet request needs the id and the reply is not read
        // for it.
        this.empId = empId;
    }

    @Override
    protected void onReply(String reply) throws Exception {
        // Any other code ends the chain without a message.
        if (new JSONObject(reply).getInt("Code") == 200) {
            fragment.loadWalletBalance(empId);
        }
    }
}
