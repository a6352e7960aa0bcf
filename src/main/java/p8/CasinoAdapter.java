/*
 * RecyclerView adapter that puts each game's menu and submenu text into one inflated tile.
 */
package p8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.two.R;
import com.pritador.project.sb.pojo.WacGameItem;

import java.util.List;

/** The home screen's game tiles; the layout manager's span lookup decides grid or list. */
public class CasinoAdapter extends RecyclerView.Adapter<CasinoAdapter.Holder> {
    private final Context context;
    /**
     * The list is not copied, so changes to it must be followed by a notify call on the adapter.
     */
    private final List<WacGameItem> games;

    public CasinoAdapter(Context context, List<WacGameItem> games, boolean gridFlag) {
        this.context = context;
        this.games = games;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while the parent
        // is still passed so the layout params apply.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_casino, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The menu and submenu are written on every bind, so a recycled tile never keeps an older
        // game's text.
        WacGameItem game = games.get(position);
        holder.menu.setText(game.getMenu());
        holder.submenu.setText(game.getSubmenu());
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * The holder looks up both text views once per inflated tile instead of on every bind.
         */
        final TextView menu, submenu;

        Holder(View itemView) {
            super(itemView);
            menu = itemView.findViewById(R.id.tvGameMenu);
            submenu = itemView.findViewById(R.id.tvGameSubmenu);
        }
    }
}
