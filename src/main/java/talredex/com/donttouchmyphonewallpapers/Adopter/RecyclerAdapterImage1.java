/*
 * Each cell is the root view of grid_item, cast to an ImageView, and binding loads the string at
 * that position with Glide. The list is kept by reference and its size is the item count, so cells
 * and count follow whatever the caller's list holds.
 */
package talredex.com.donttouchmyphonewallpapers.Adopter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import talredex.com.donttouchmyphonewallpapers.R;

/**
 * Grid cells of image urls, each loaded with Glide.
 */
public class RecyclerAdapterImage1 extends RecyclerView.Adapter<RecyclerAdapterImage1.ViewHolder> {
    Context context;
    ArrayList<String> arrayList;

    public RecyclerAdapterImage1(Context context, ArrayList<String> arrayList, String check) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide accepts both the http urls and the android.resource uris that gridViewFavActivity
        // mixes in one list.
        Glide.with(context).load(arrayList.get(position)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
        }
    }
}
