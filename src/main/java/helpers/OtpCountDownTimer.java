/*
 * Counts down on the bank details screen, showing whole seconds left in the timer text. When the
 * time is up it hides that text and brings back the Aadhaar verify button.
 */
package helpers;

import android.os.CountDownTimer;
import android.view.View;

import com.pritador.project.sb.ActivityBankDetails;

/** Counts down the wait for the Aadhaar OTP, then offers the verify button again. */
public class OtpCountDownTimer extends CountDownTimer {
    private final ActivityBankDetails activity;

    public OtpCountDownTimer(ActivityBankDetails activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction: 29 999 ms left shows "Resend OTP in 29 s". The tick
        // interval is set by whoever builds the timer.
        activity.aadhaarOtpTimerText.setText("Resend OTP in " + millisUntilFinished / 1000 + " s");
    }

    @Override
    public void onFinish() {
        // The timer text and the verify button swap visibility, so only one of them shows once the
        // wait is over.
        activity.aadhaarOtpTimerText.setVisibility(View.GONE);
        activity.aadhaarVerifyButton.setVisibility(View.VISIBLE);
    }
}
