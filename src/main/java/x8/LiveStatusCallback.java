/*
 * On Code 200 of the live-status reply, sets the visibility of the two Live TV tiles from the
 * king_live and star_live flags.
 */
package x8;

import android.view.View;

import com.pritador.project.sb.ui.home.HomeFragment;

import org.json.JSONObject;

import p8.ReplyCallback;

/** Live status reply: shows the Live TV tile of each bazar that is live. */
public class LiveStatusCallback extends ReplyCallback {
    private final HomeFragment fragment;

    public LiveStatusCallback(HomeFragment fragment) {
        super(fragment.getActivity(), fragment.loader, null);
        this.fragment = fragment;
    }

    @Override
    protected void onReply(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        if (json.getInt("Code") == 200) {
            JSONObject data = json.getJSONObject("data");
            // Only 1 shows a tile; 0 or any other number hides it with GONE, so it takes no space.
            // A missing star_live throws after the king tile was already set.
            fragment.kingLiveTvLayout.setVisibility(data.getInt("king_live") == 1 ? View.VISIBLE : View.GONE);
            fragment.starLiveTvLayout.setVisibility(data.getInt("star_live") == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
