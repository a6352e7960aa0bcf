// Stand-in for Material's Snackbar: a bar of text at the bottom of the screen's content for a few seconds.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_LONG = 0;
    private final View anchor;
    private final CharSequence text;

    private Snackbar(View anchor, CharSequence text) {
        this.anchor = anchor;
        this.text = text;
    }

    /**
     * Ignores duration, which Material uses as display time.
     */
    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text);
    }

    /** Shows the bar in the nearest frame around the view, the screen's content frame, for 2.75 s. */
    public void show() {
        View parent = anchor;
        // Takes the nearest FrameLayout; Material prefers a CoordinatorLayout, falling back to the
        // content frame.
        while (!(parent instanceof FrameLayout) && parent.getParent() instanceof View) {
            parent = (View) parent.getParent();
        }
        FrameLayout frame = (FrameLayout) parent;
        TextView bar = new TextView(anchor.getContext());
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(Color.rgb(50, 50, 50));
        bar.setPadding(32, 28, 32, 28);
        frame.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bar.postDelayed(() -> frame.removeView(bar), 2750);
    }
}
