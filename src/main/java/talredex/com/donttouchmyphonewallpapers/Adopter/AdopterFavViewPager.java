package talredex.com.donttouchmyphonewallpapers.Adopter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import talredex.com.donttouchmyphonewallpapers.Model.FavModel;

/**
 * One page per favourite: a bundled one (online 0) shows its drawable, an online one loads its
 * url.
 */
public class AdopterFavViewPager extends ImagePagerAdapter<FavModel> {

    public AdopterFavViewPager(Context context, ArrayList<FavModel> data) {
        super(context, data);
    }

    @Override
    void show(ImageView imageView, FavModel item) {
        // Only 0 selects a drawable id. Any other value is treated as a url. A uri that is not a
        // decimal number here throws NumberFormatException.
        if (item.getOnline() == 0) {
            imageView.setImageResource(Integer.parseInt(item.getUri()));
        } else {
            Glide.with(context).load(item.getUri()).into(imageView);
        }
    }
}
