/*
 * Gives the games grid a span size per position from the fragment's gridFlag and the size of
 * games, both read on every call.
 */
package x8;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pritador.project.sb.pojo.WacGameItem;
import com.pritador.project.sb.ui.home.HomeFragment;

import java.util.List;

/** Games sit two to a row when the server asks for a grid, one to a row otherwise; an odd last game fills its row. */
public class SpanLookup extends GridLayoutManager.SpanSizeLookup {
    private final HomeFragment fragment;
    private final List<WacGameItem> games;

    public SpanLookup(HomeFragment fragment, List<WacGameItem> games) {
        this.fragment = fragment;
        this.games = games;
    }

    @Override
    public int getSpanSize(int position) {
        boolean oddLast = position == games.size() - 1 && games.size() % 2 == 1;
        // With the grid on and 5 games, positions 0 to 3 get 1 and position 4 gets 2; with 4 games
        // all get 1; with the grid off all get 2.
        return fragment.gridFlag && !oddLast ? 1 : 2;
    }
}
