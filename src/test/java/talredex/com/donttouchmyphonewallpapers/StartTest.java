/*
 * Checks a cold start on a 720×1280 phone: the ids in PicFile.txt reach CheckArraylist in file
 * order, and the grid lays out forest then sea. A second start must leave those two entries as
 * they are.
 */
package talredex.com.donttouchmyphonewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.util.Arrays;

import talredex.com.donttouchmyphonewallpapers.Activity.MainActivity;
import talredex.com.donttouchmyphonewallpapers.Check.CheckArraylist;
import talredex.com.donttouchmyphonewallpapers.fragment.GridViewFragment;

public class StartTest extends Jobs {

    @Test
    @Config(qualifiers = PHONE)
    public void startReadsFavouritesAndShowsTheCategoryGrid() throws Exception {
        try (FileOutputStream out = org.robolectric.RuntimeEnvironment.getApplication().openFileOutput("PicFile.txt", Context.MODE_PRIVATE)) {
            // One id per line, wallpaper3 first, so the asserts below check that the order is
            // kept.
            out.write((R.drawable.wallpaper3 + "\n" + R.drawable.wallpaper1 + "\n").getBytes());
        }
        MainActivity main = start();
        GridViewFragment grid = grid(main);

        assertEquals(2, CheckArraylist.getFileReads().size());
        assertEquals(R.drawable.wallpaper3, CheckArraylist.getFileReads().get(0).getImgid());
        assertEquals(R.drawable.wallpaper1, CheckArraylist.getFileReads().get(1).getImgid());
        assertEquals(Arrays.asList(FOREST, SEA), grid.arrayList);
        assertEquals(2, grid.recyclerView.getAdapter().getItemCount());
        // Height is set only by a layout pass, which idling the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.recyclerView.getHeight() > 0);
        assertEquals("Bundled wallpapers", ((Button) main.findViewById(R.id.bundled)).getText().toString());

        // CheckArraylist's list is only cleared by Jobs' @Before, so a size still of 2 shows the
        // second start added no ids again.
        start();
        assertEquals(2, CheckArraylist.getFileReads().size());
    }
}
