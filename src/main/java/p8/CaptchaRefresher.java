/*
 * A Runnable that redraws the given captcha view when run.
 */
package p8;

import com.pritador.project.sb.CaptchaImageView;

/** Draws a fresh captcha. */
public class CaptchaRefresher implements Runnable {
    private final CaptchaImageView captchaImage;

    public CaptchaRefresher(CaptchaImageView captchaImage) {
        this.captchaImage = captchaImage;
    }

    @Override
    public void run() {
        // The dot setting is kept, so a refresh redraws with or without noise just as before.
        captchaImage.regenerate();
    }
}
