/*
 * Pager adapter with one inflated page per BannerModel. Each page's image is loaded by Picasso
 * from the banner address, and the page is added to or removed from the container as the pager
 * asks.
 */
package p8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.pritador.game.two.R;
import com.pritador.project.sb.pojo.BannerModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/** The home pager's pages: one banner image each. */
public class BannerPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * The caller's list is kept as is, so the pager must be told about changes through
     * notifyDataSetChanged.
     */
    private final List<BannerModel> banners;

    public BannerPagerAdapter(Context context, List<BannerModel> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // An empty list means zero pages.
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated with attachToRoot false and then added explicitly below, because
        // the pager expects instantiateItem to add the view itself.
        View page = LayoutInflater.from(context).inflate(R.layout.item_banner, container, false);
        ImageView image = page.findViewById(R.id.ivBanner);
        // Picasso loads the image in the background. The page is returned straight away, and
        // ImageLoadCallback is told when the load ends.
        Picasso.get().load(banners.get(position).getBanner()).into(image, new ImageLoadCallback(image));
        container.addView(page);
        // The page itself is returned as the key object, and destroyItem later receives that same
        // object.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view returned by instantiateItem, which is why it can be cast and
        // removed directly.
        container.removeView((View) object);
    }
}
