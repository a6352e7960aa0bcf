/*
 * The popup's OK click closes bonusDialog when it exists.
 */
package p8;

import android.view.View;

import com.pritador.project.sb.Sign_Up;

/** The bonus popup's OK button closes it. */
public class BonusOkListener implements View.OnClickListener {
    private final Sign_Up activity;

    public BonusOkListener(Sign_Up activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When no dialog has been set, the click does nothing.
        if (activity.bonusDialog != null) {
            activity.bonusDialog.dismiss();
        }
    }
}
