package talredex.com.donttouchmyphonewallpapers.Adopter;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One page per bundled wallpaper, showing the drawable of each id.
 */
public class AdopterViewPager extends ImagePagerAdapter<Integer> {

    public AdopterViewPager(Context context, ArrayList<Integer> data) {
        super(context, data);
    }

    @Override
    void show(ImageView imageView, Integer item) {
        // The item is a resource id that is unboxed here, so a null entry throws
        // NullPointerException.
        imageView.setImageResource(item);
    }
}
