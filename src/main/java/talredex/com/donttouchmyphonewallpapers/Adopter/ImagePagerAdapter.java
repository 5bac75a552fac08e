package talredex.com.donttouchmyphonewallpapers.Adopter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import talredex.com.donttouchmyphonewallpapers.R;

/**
 * The pagers' common part: each page is one image view, filled by show().
 */
abstract class ImagePagerAdapter extends PagerAdapter {
    Context context;

    ImagePagerAdapter(Context context) {
        this.context = context;
    }

    abstract void show(ImageView imageView, int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.pager_item, container, false);
        show(imageView, position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
