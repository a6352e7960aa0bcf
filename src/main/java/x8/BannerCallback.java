/*
 * Handles the banner reply and, on Code 200, writes four strings from data onto the fragment's
 * tile text views.
 */
package x8;

import com.pritador.project.sb.ui.home.HomeFragment;

import org.json.JSONObject;

import p8.ReplyCallback;

/** Banner list reply: the labels on the King Bazar and Star Line tiles. */
public class BannerCallback extends ReplyCallback {
    private final HomeFragment fragment;

    public BannerCallback(HomeFragment fragment) {
        super(fragment.getActivity(), fragment.loader, null);
        this.fragment = fragment;
    }

    @Override
    protected void onReply(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        if (json.getInt("Code") == 200) {
            JSONObject data = json.getJSONObject("data");
            // getString throws on a missing key and the base class only prints it, so labels set
            // before that point keep their new text and the rest keep their old text.
            fragment.kingLeftText.setText(data.getString("king_left"));
            fragment.kingRightText.setText(data.getString("king_right"));
            fragment.starLeftText.setText(data.getString("star_left"));
            fragment.starRightText.setText(data.getString("star_right"));
        }
    }
}
