/*
 * Lets ImagePagerAdapter fill each page by loading the url at that position with Glide, which
 * fetches the image asynchronously into the page's view.
 */
package talredex.com.donttouchmyphonewallpapers.Adopter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One page per online wallpaper, loading each url with Glide.
 */
public class ADopterViewPagerOnline extends ImagePagerAdapter<String> {

    public ADopterViewPagerOnline(Context context, ArrayList<String> data) {
        super(context, data);
    }

    @Override
    void show(ImageView imageView, String item) {
        Glide.with(context).load(item).into(imageView);
    }
}
