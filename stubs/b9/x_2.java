// Stand-in for the image loader's request: fetches the image off the main thread, then shows it and reports back on it.
package b9;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class x_2 {
    public final a b = new a();
    private final String url;

    x_2(String url) {
        this.url = url;
    }

    /** Loads the image into the view, then calls the callback's onSuccess or onError. */
    public void b(ImageView view, e_2 callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("not an image: " + url);
                }
                Bitmap shown = b.width > 0 ? Bitmap.createScaledBitmap(bitmap, b.width, b.height, true) : bitmap;
                main.post(() -> {
                    view.setImageBitmap(shown);
                    callback.onSuccess();
                });
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
        }).start();
    }

    /** The request's target size. */
    public static class a {
        int width;
        int height;

        public a a(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }
    }
}
