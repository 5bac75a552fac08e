/*
 * Builds the favourites grid from two sources: first the shared bundled list, turned into
 * android.resource uris, then the urls of designdetails rows whose fav column is true. The
 * combined list feeds a three-column grid, so a position below the bundled count is a bundled item
 * and any other is online. A tap starts FavActivity with the position as text and the online urls
 * only.
 */
package talredex.com.donttouchmyphonewallpapers.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.ArrayList;

import talredex.com.donttouchmyphonewallpapers.Adopter.RecyclerAdapterImage1;
import talredex.com.donttouchmyphonewallpapers.Check.CheckArraylist;
import talredex.com.donttouchmyphonewallpapers.Model.ModelFileRead;
import talredex.com.donttouchmyphonewallpapers.Other.RecyclerTouchListener;
import talredex.com.donttouchmyphonewallpapers.R;
import talredex.com.donttouchmyphonewallpapers.data.DatabaseHelper;
import talredex.com.donttouchmyphonewallpapers.data.DesignDetails;

/**
 * The favourites grid: bundled favourites first, then online ones; a tap opens FavActivity on
 * that item.
 */
public class gridViewFavActivity extends AppCompatActivity {
    /**
     * Set to the newest grid in each onCreate and not cleared here.
     */
    static gridViewFavActivity instance;
    ArrayList<String> paths = new ArrayList<>();
    ArrayList<String> urlonline = new ArrayList<>();

    public static gridViewFavActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setTitle(R.string.Favourite);
        for (ModelFileRead modelFileRead : CheckArraylist.getFileReads()) {
            paths.add("android.resource://" + getPackageName() + "/" + modelFileRead.getImgid());
        }
        // This getHelper is paired with the releaseHelper below, which runs after the query has
        // finished.
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        try {
            for (DesignDetails details : databaseHelper.getDesignDao().queryForEq("fav", true)) {
                urlonline.add(details.imageurl);
            }
        } catch (SQLException e) {
            // On a database error the online part stays empty and the grid shows bundled items
            // only.
            Log.d("check7854", "" + e);
        }
        OpenHelperManager.releaseHelper();
        // Bundled first, then online: with one of each, position 0 is the bundled item and
        // position 1 the online one.
        paths.addAll(urlonline);
        final RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new RecyclerAdapterImage1(this, paths, "fav"));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent i = new Intent(gridViewFavActivity.this, FavActivity.class);
                i.putExtra("key1", position + "");
                i.putStringArrayListExtra("bitmapurl", urlonline);
                startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // The RecyclerView is set directly as the content view, so it becomes the only child of
        // android.R.id.content.
        setContentView(recyclerView);
    }
}
