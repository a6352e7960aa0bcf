/*
 * Scans the decrypted data array in order and hands the image and link of the first banner whose
 * status is 1 to HomeFragment.showPopup.
 */
package x8;

import com.pritador.project.sb.ui.home.HomeFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import p8.Encryptor;
import p8.ReplyCallback;

/** Popup banners reply: the first active one is shown in the popup. */
public class BannerListCallback extends ReplyCallback {
    private final HomeFragment fragment;

    public BannerListCallback(HomeFragment fragment, Encryptor encryptor) {
        super(fragment.getActivity(), fragment.loader, encryptor);
        this.fragment = fragment;
    }

    @Override
    protected void onReply(String reply) throws Exception {
        // Code is not checked here; a reply without a data array throws and no popup appears.
        JSONArray banners = new JSONObject(reply).getJSONArray("data");
        for (int i = 0; i < banners.length(); i++) {
            JSONObject banner = banners.getJSONObject(i);
            if (banner.getInt("status") == 1) {
                HomeFragment.showPopup(fragment, banner.getString("image"), banner.getString("link"));
                // Returning after the first match opens at most one popup; with statuses 0, 1, 1
                // the banner at index 1 is shown, and with no status 1 none is.
                return;
            }
        }
    }
}
