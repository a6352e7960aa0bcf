// Stand-in for Material's TabLayout: one dot per pager page, the current one marked.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class TabLayout extends LinearLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Sets up one tab per page of the pager and follows its page changes. */
    public void setupWithViewPager(ViewPager pager) {
        // Builds the dots once; Material's TabLayout also rebuilds tabs when the adapter's data
        // changes.
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView dot = new TextView(getContext());
            dot.setText("\u25CF");
            dot.setPadding(6, 0, 6, 0);
            addView(dot);
        }
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(this::select);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.rgb(21, 101, 192) : Color.LTGRAY);
        }
    }
}
