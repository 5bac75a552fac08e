package talredex.com.donttouchmyphonewallpapers.Adopter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One page per online wallpaper, loading each url with Glide.
 */
public class ADopterViewPagerOnline extends ImagePagerAdapter {
    ArrayList<String> data;

    public ADopterViewPagerOnline(Context context, ArrayList<String> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    void show(ImageView imageView, int position) {
        Glide.with(context).load(data.get(position)).into(imageView);
    }
}
