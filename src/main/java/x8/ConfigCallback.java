/*
 * On Code 200 of the config reply, stores the two game URLs on the fragment for its tiles to open
 * later.
 */
package x8;

import com.pritador.project.sb.ui.home.HomeFragment;

import org.json.JSONObject;

import p8.ReplyCallback;

/** Bazar config reply: the King Bazar and Star Line game URLs. */
public class ConfigCallback extends ReplyCallback {
    private final HomeFragment fragment;

    public ConfigCallback(HomeFragment fragment) {
        super(fragment.getActivity(), fragment.loader, null);
        this.fragment = fragment;
    }

    @Override
    protected void onReply(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        if (json.getInt("Code") == 200) {
            JSONObject data = json.getJSONObject("data");
            fragment.kingBazarUrl = data.getString("king_bazar_url");
            // If star_line_url is missing, getString throws after kingBazarUrl was already stored,
            // so the two fields can come from different replies.
            fragment.starLineUrl = data.getString("star_line_url");
        }
    }
}
