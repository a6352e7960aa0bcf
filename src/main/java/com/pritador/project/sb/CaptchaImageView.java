/*
 * Picks six random characters, draws them on a freshly made bitmap and shows that bitmap. The
 * drawing happens when the view is built, every time the noise setting changes and whenever
 * regenerate is called.
 */
package com.pritador.project.sb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.security.SecureRandom;

/** Shows a random captcha text, optionally over noise dots. */
public class CaptchaImageView extends ImageView {
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private final SecureRandom random = new SecureRandom();
    private boolean dotNeeded;
    private String captcha;

    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The constructor draws at once, so a captcha is already on screen before any setter runs.
        regenerate();
    }

    public void setIsDotNeeded(boolean dotNeeded) {
        this.dotNeeded = dotNeeded;
        // Changing the noise setting also replaces the text, so the characters the user saw before
        // no longer match.
        regenerate();
    }

    /** Draws a fresh six-character captcha. */
    public void regenerate() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            text.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        captcha = text.toString();
        // The bitmap is 240 by 72 pixels. The dot coordinates and the text position below are
        // chosen to fit inside it.
        Bitmap bitmap = Bitmap.createBitmap(240, 72, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(236, 239, 241));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (dotNeeded) {
            paint.setColor(Color.GRAY);
            // The 60 grey dots of radius 2 have centres drawn from 0 to 239 and 0 to 71. They are
            // painted before the text, so the characters stay on top of the noise.
            for (int i = 0; i < 60; i++) {
                canvas.drawCircle(random.nextInt(240), random.nextInt(72), 2, paint);
            }
        }
        paint.setColor(Color.rgb(33, 33, 33));
        paint.setTextSize(40);
        paint.setFakeBoldText(true);
        // The text starts 20 pixels from the left edge, and 50 is the baseline, not the top. Text
        // 40 pixels high therefore sits roughly between y 10 and y 50.
        canvas.drawText(captcha, 20, 50, paint);
        setImageBitmap(bitmap);
    }
}
