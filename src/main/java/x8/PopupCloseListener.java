/*
 * Click handler of the popup's button: dismisses the dialog first, then opens the banner link with
 * ACTION_VIEW.
 */
package x8;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pritador.project.sb.ui.home.HomeFragment;

/** The popup's button: closes it and opens the banner's link. */
public class PopupCloseListener implements View.OnClickListener {
    private final HomeFragment fragment;
    private final String link;
    private final Dialog dialog;

    public PopupCloseListener(HomeFragment fragment, String link, Dialog dialog) {
        this.fragment = fragment;
        this.link = link;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Started through the fragment; if no installed app can open the link, startActivity
        // throws ActivityNotFoundException.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
