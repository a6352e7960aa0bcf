/*
 * Carries the instant flag from request to reply and hands it, with the decrypted body, to
 * HomeFragment.openDepositScreen.
 */
package x8;

import com.pritador.project.sb.ui.home.HomeFragment;

import p8.Encryptor;
import p8.ReplyCallback;

/** Deposit check reply: opens the deposit screen. */
public class DepositCallback extends ReplyCallback {
    private final HomeFragment fragment;
    private final boolean isInstant;

    public DepositCallback(HomeFragment fragment, Encryptor encryptor, boolean isInstant) {
        super(fragment.getActivity(), fragment.loader, encryptor);
        this.fragment = fragment;
        // Kept so one callback class serves both deposit kinds; the reply itself is passed along
        // unchecked.
        this.isInstant = isInstant;
    }

    @Override
    protected void onReply(String reply) {
        HomeFragment.openDepositScreen(fragment, reply, isInstant);
    }
}
