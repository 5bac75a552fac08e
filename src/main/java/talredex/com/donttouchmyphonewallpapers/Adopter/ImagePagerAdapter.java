/*
 * Each page is a new ImageView inflated from pager_item, filled by the subclass's show and added
 * to the container. The view itself is returned as the page key, so isViewFromObject compares
 * identity and destroyItem removes that same view. The page count follows the size of data.
 */
package talredex.com.donttouchmyphonewallpapers.Adopter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import talredex.com.donttouchmyphonewallpapers.R;

/**
 * The pagers' common part: one page per item of data, each an image view filled by show().
 */
abstract class ImagePagerAdapter<T> extends PagerAdapter {
    Context context;
    ArrayList<T> data;

    ImagePagerAdapter(Context context, ArrayList<T> data) {
        this.context = context;
        this.data = data;
    }

    abstract void show(ImageView imageView, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast needs pager_item's root to be an ImageView; attachToRoot is false because
        // addView below attaches it.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.pager_item, container, false);
        show(imageView, data.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
