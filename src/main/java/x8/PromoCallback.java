/*
 * Passes the decrypted promo reply, unparsed and unchecked, to HomeFragment.loadBanners.
 */
package x8;

import com.pritador.project.sb.ui.home.HomeFragment;

import p8.Encryptor;
import p8.ReplyCallback;

/** Promo banners reply: the pager's pages. */
public class PromoCallback extends ReplyCallback {
    private final HomeFragment fragment;

    public PromoCallback(HomeFragment fragment, Encryptor encryptor) {
        super(fragment.getActivity(), fragment.loader, encryptor);
        this.fragment = fragment;
    }

    @Override
    protected void onReply(String reply) {
        HomeFragment.loadBanners(fragment, reply);
    }
}
