/*
 * Picasso callback for the popup image that shows or hides the click-now text by the load's
 * outcome.
 */
package x8;

import android.view.View;
import android.widget.TextView;

import com.pritador.project.sb.ui.home.HomeFragment;
import com.squareup.picasso.Callback;

/** The popup's image: its button is offered only once the image shows. */
public class PopupImageCallback implements Callback {
    private final TextView clickNow;

    public PopupImageCallback(HomeFragment fragment, TextView clickNow) {
        this.clickNow = clickNow;
    }

    @Override
    public void onSuccess() {
        clickNow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        // GONE on failure, so the popup offers no button when its picture never appeared.
        clickNow.setVisibility(View.GONE);
    }
}
