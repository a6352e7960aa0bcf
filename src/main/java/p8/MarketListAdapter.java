/*
 * Binds one DataItem per row of a RecyclerView: each row view is inflated from item_market, Holder
 * looks its views up once, and onBindViewHolder fills them from the item at that position. The
 * list is held by reference, not copied, so after the caller changes it the adapter has to be
 * notified before the rows show the change.
 */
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
import com.squareup.picasso.Picasso;

import java.util.List;

/** The home screen's market rows: name, result, opening times and days, and the config's two pictures with their texts. */
public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.Holder> {
    private final Context context;
    private final List<DataItem> markets;

    public MarketListAdapter(Context context, List<DataItem> markets) {
        this.context = context;
        this.markets = markets;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout's sizes apply.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_market, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DataItem market = markets.get(position);
        // getIcon is used as a drawable resource id.
        holder.icon.setImageResource(market.getIcon());
        holder.name.setText(market.getBazarName());
        holder.result.setText(market.getResult());
        holder.times.setText(market.getOpenTime() + " - " + market.getCloseTime());
        // Both ranges are joined with " - ", e.g. open 10:00 and close 11:00 give "10:00 - 11:00".
        holder.days.setText(market.getOpenDayStart() + " - " + market.getCloseDayStart());
        showPair(holder.image1, holder.text1, market.getImage1(), market.getText1(), market.getIcon_status1());
        showPair(holder.image2, holder.text2, market.getImage2(), market.getText2(), market.getIcon_status2());
    }

    /** A picture and its text, shown only when their icon status is 1. */
    private static void showPair(ImageView image, TextView text, String url, String label, int status) {
        // Visibility is set both ways on every bind, since a reused row may still show an earlier
        // item's pair; any status but 1, such as 0, hides it.
        int visibility = status == 1 ? View.VISIBLE : View.GONE;
        image.setVisibility(visibility);
        text.setVisibility(visibility);
        // The label is set even when hidden, so the text view never keeps an earlier item's label.
        text.setText(label);
        if (status == 1) {
            // Loaded only when shown, so no download starts for a hidden picture;
            // ImageLoadCallback sets the background when the load ends.
            Picasso.get().load(url).into(image, new ImageLoadCallback(image));
        }
    }

    @Override
    public int getItemCount() {
        return markets.size();
    }

    /**
     * Looks each view up once per row view, so binding doesn't search the tree again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon, image1, image2;
        final TextView name, result, times, days, text1, text2;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            name = itemView.findViewById(R.id.tvBazarName);
            result = itemView.findViewById(R.id.tvResult);
            times = itemView.findViewById(R.id.tvTimes);
            days = itemView.findViewById(R.id.tvDays);
            image1 = itemView.findViewById(R.id.ivImage1);
            image2 = itemView.findViewById(R.id.ivImage2);
            text1 = itemView.findViewById(R.id.tvText1);
            text2 = itemView.findViewById(R.id.tvText2);
        }
    }
}
