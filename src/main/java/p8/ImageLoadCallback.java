/*
 * Picasso calls back when a row picture's load ends, and the view's background is set by the
 * outcome.
 */
package p8;

import android.graphics.Color;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

/** A list picture's load: a grey background stands in for a picture that could not be loaded. */
public class ImageLoadCallback implements Callback {
    private final ImageView image;

    public ImageLoadCallback(ImageView image) {
        this.image = image;
    }

    @Override
    public void onSuccess() {
        // Clears a grey left from an earlier failed load when the same view is reused for another
        // row.
        image.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onError(Exception e) {
        image.setBackgroundColor(Color.LTGRAY);
    }
}
