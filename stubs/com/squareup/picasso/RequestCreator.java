// Stand-in for Picasso's request: fetches the image off the main thread, then shows it and reports back on it.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RequestCreator {
    private final String url;
    private int width;
    private int height;

    RequestCreator(String url) {
        this.url = url;
    }

    /** The request's target size. */
    public RequestCreator resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Loads the image into the view, then calls the callback's onSuccess or onError. */
    public void into(ImageView view, Callback callback) {
        // Earlier requests for the same view are not cancelled, unlike Picasso, so a slower older
        // load can replace a newer image.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("not an image: " + url);
                }
                Bitmap shown = width > 0 ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
                main.post(() -> {
                    view.setImageBitmap(shown);
                    callback.onSuccess();
                });
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
        }).start();
    }
}
