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
public class AdopterFavViewPager extends ImagePagerAdapter {
    ArrayList<FavModel> data;

    public AdopterFavViewPager(Context context, ArrayList<FavModel> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    void show(ImageView imageView, int position) {
        FavModel favModel = data.get(position);
        if (favModel.getOnline() == 0) {
            imageView.setImageResource(Integer.parseInt(favModel.getUri()));
        } else {
            Glide.with(context).load(favModel.getUri()).into(imageView);
        }
    }
}
