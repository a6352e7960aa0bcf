/*
 * Re-checks the IFSC field after every edit, marking it with an error or clearing the error.
 */
package p8;

import android.text.Editable;
import android.text.TextWatcher;

import com.pritador.project.sb.Sign_Up;

import z8.ValidationUtils;

/** Checks the IFSC code as it is typed. */
public class IfscWatcher implements TextWatcher {
    private final Sign_Up activity;

    public IfscWatcher(Sign_Up activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Required is true, so an emptied field is flagged too, not only a malformed one; the
        // result is ignored because the field's error is the only output.
        ValidationUtils.validateIfsc(activity.ifscEt, true, "Please enter valid IFSC code");
    }
}
