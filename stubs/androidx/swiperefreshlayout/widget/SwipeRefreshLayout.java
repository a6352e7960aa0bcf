// Stand-in for AndroidX's SwipeRefreshLayout: a frame around the content; the pull gesture is not drawn.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is dropped, so onRefresh never runs, unlike SwipeRefreshLayout, whose pull
     * gesture calls it.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
    }

    public void setColorSchemeResources(int... colorResIds) {
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
