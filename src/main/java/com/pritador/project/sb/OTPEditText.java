/*
 * Text field that reports every text change, as the whole current text, to its Context when that
 * Context implements OtpListener. A reentrancy flag stops the listener's own text changes from
 * being reported back to it.
 */
package com.pritador.project.sb;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/** An OTP field that tells its screen, when the screen is an OtpListener, each OTP typed or filled in. */
public class OTPEditText extends TextInputEditText {
    /**
     * Set only while the listener call is running. A setText made by the listener during that time
     * re-enters onTextChanged and is skipped.
     */
    private boolean notifying;

    public OTPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The listener may set the text again; that change is not reported back to it.
        if (!notifying && getContext() instanceof OtpListener) {
            notifying = true;
            ((OtpListener) getContext()).onOtpEntered(text.toString());
            notifying = false;
        }
    }

    public interface OtpListener {
        void onOtpEntered(String otp);
    }
}
