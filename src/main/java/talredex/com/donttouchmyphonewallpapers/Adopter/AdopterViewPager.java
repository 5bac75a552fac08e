package talredex.com.donttouchmyphonewallpapers.Adopter;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One page per bundled wallpaper, showing the drawable of each id.
 */
public class AdopterViewPager extends ImagePagerAdapter {
    ArrayList<Integer> data;

    public AdopterViewPager(Context context, ArrayList<Integer> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    void show(ImageView imageView, int position) {
        imageView.setImageResource(data.get(position));
    }
}
