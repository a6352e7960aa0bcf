// Stand-in for AndroidX's LinearLayoutManager: a RecyclerView shows its items one under another.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /**
     * This does no layout itself, unlike the library; RecyclerView stacks the item views.
     */
    public LinearLayoutManager(Context context) {
    }
}
