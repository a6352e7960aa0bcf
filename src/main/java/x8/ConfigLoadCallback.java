/*
 * Passes the app-config reply as it is to HomeFragment.handleConfig, which does all the parsing
 * and any follow-up requests.
 */
package x8;

import com.pritador.project.sb.ui.home.HomeFragment;

import p8.ReplyCallback;

/** App config reply: the images and the follow-up requests of handleConfig. */
public class ConfigLoadCallback extends ReplyCallback {
    private final HomeFragment fragment;

    public ConfigLoadCallback(HomeFragment fragment) {
        super(fragment.getActivity(), fragment.loader, null);
        this.fragment = fragment;
    }

    @Override
    protected void onReply(String reply) {
        // No Code check here, so every successful reply reaches handleConfig.
        HomeFragment.handleConfig(fragment, reply);
    }
}
