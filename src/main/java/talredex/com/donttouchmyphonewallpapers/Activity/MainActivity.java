/*
 * On each creation, refills the shared favourites list in CheckArraylist from PicFile.txt, adds
 * one to the launch counter in the "ratecheck" preferences and, on a first creation only, shows
 * the online nature grid in the container. One button opens ViewPagerAcivity on the bundled
 * drawables, and the other opens gridViewFavActivity, which reads the list filled here.
 */
package talredex.com.donttouchmyphonewallpapers.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import talredex.com.donttouchmyphonewallpapers.Check.CheckArraylist;
import talredex.com.donttouchmyphonewallpapers.Model.ModelFileRead;
import talredex.com.donttouchmyphonewallpapers.R;
import talredex.com.donttouchmyphonewallpapers.fragment.GridViewFragment;

/**
 * The launcher: reads the saved favourites, counts the start for the rate prompt, shows the
 * online grid of one category and opens the bundled wallpapers or the favourites.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * List order is page order, and key1 0 opens the pager on the first entry.
     */
    static final ArrayList<Integer> bundled = new ArrayList<>(Arrays.asList(
            R.drawable.wallpaper1, R.drawable.wallpaper2, R.drawable.wallpaper3));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // PicFile.txt holds one drawable id a line, as the pagers write it.
        CheckArraylist.getFileReads().clear();
        // The list was cleared just before, so a re-created activity does not append every id a
        // second time. On a first run the file does not exist yet: openFileInput throws
        // FileNotFoundException, which is an IOException, and the list stays empty.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(openFileInput("PicFile.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                CheckArraylist.getFileReads().add(new ModelFileRead(Integer.parseInt(line)));
            }
        } catch (IOException e) {
        }
        SharedPreferences prefs = getSharedPreferences("ratecheck", MODE_PRIVATE);
        // Counts every onCreate, re-creation included; a missing key reads as 0, so the first
        // launch stores 1.
        prefs.edit().putInt("reviewshow", prefs.getInt("reviewshow", 0) + 1).apply();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, GridViewFragment.newInstance("nature", "Nature", "online"))
                    .commit();
        }
        findViewById(R.id.bundled).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, ViewPagerAcivity.class);
                i.putIntegerArrayListExtra("data", bundled);
                i.putExtra("extensioncheck", "png");
                i.putExtra("key1", 0);
                startActivity(i);
            }
        });
        findViewById(R.id.favourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, gridViewFavActivity.class));
            }
        });
    }
}
