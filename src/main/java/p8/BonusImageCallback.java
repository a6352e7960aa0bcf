package p8;

import com.pritador.project.sb.Sign_Up;

/** The bonus popup's image: without it the popup has nothing to show and closes. */
public class BonusImageCallback implements b9.e_2 {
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
        if (activity.bonusDialog != null) {
            activity.bonusDialog.dismiss();
        }
    }
}
