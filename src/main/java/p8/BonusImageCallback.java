/*
 * Picasso callback for the bonus popup's image. A failed load closes the popup if it exists, and a
 * successful load changes nothing.
 */
package p8;

import com.pritador.project.sb.Sign_Up;
import com.squareup.picasso.Callback;

/** The bonus popup's image: without it the popup has nothing to show and closes. */
public class BonusImageCallback implements Callback {
    private final Sign_Up activity;

    public BonusImageCallback(Sign_Up activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The popup already shows the image view that now holds the picture.
    }

    @Override
    public void onError(Exception e) {
        // bonusDialog may not be set yet, and then a failed load does nothing.
        if (activity.bonusDialog != null) {
            activity.bonusDialog.dismiss();
        }
    }
}
