/*
 * Reads the grid flag from the decrypted reply, then passes the whole reply to
 * HomeFragment.loadLotteryGames.
 */
package x8;

import com.pritador.project.sb.ui.home.HomeFragment;

import org.json.JSONObject;

import p8.Encryptor;
import p8.ReplyCallback;

/** Lottery and casino games reply: grid or list, then the games. */
public class LotteryStatusCallback extends ReplyCallback {
    private final HomeFragment fragment;

    public LotteryStatusCallback(HomeFragment fragment, Encryptor encryptor) {
        super(fragment.getActivity(), fragment.loader, encryptor);
        this.fragment = fragment;
    }

    @Override
    protected void onReply(String reply) throws Exception {
        // Set before the games load so SpanLookup sees the new layout when they are laid out;
        // optBoolean gives false, one game per row, when grid is missing.
        fragment.gridFlag = new JSONObject(reply).optBoolean("grid");
        HomeFragment.loadLotteryGames(fragment, reply);
    }
}
