package p8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.two.R;
import com.pritador.project.sb.pojo.DataItem;

import java.util.List;

/** The home screen's market rows: name, result and opening times. */
public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.Holder> {
    private final Context context;
    private final List<DataItem> markets;

    public MarketListAdapter(Context context, List<DataItem> markets) {
        this.context = context;
        this.markets = markets;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_market, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DataItem market = markets.get(position);
        holder.icon.setImageResource(market.getIcon());
        holder.name.setText(market.getBazarName());
        holder.result.setText(market.getResult());
        holder.times.setText(market.getOpenTime() + " - " + market.getCloseTime());
    }

    @Override
    public int getItemCount() {
        return markets.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name, result, times;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            name = itemView.findViewById(R.id.tvBazarName);
            result = itemView.findViewById(R.id.tvResult);
            times = itemView.findViewById(R.id.tvTimes);
        }
    }
}
