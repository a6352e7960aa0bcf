// Stand-in for AndroidX's RecyclerView: lays out one view per adapter item, as a list or as rows of a grid.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private LayoutManager layoutManager;
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        populate();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        populate();
    }

    @SuppressWarnings("unchecked")
    private void populate() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        GridLayoutManager grid = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
        LinearLayout row = null;
        int used = 0;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Every item gets its own holder, created with view type 0 and bound once, unlike
            // RecyclerView, which recycles holders and asks the adapter for view types.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, position);
            if (grid == null) {
                addView(holder.itemView);
                continue;
            }
            int span = grid.spanSize(position);
            // An item wider than spanCount gets a row of its own here, unlike GridLayoutManager,
            // which throws.
            if (row == null || used + span > grid.spanCount) {
                row = new LinearLayout(getContext());
                row.setWeightSum(grid.spanCount);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                used = 0;
            }
            row.addView(holder.itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, span));
            used += span;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
