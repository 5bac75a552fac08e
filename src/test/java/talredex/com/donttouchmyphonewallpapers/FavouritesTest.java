/*
 * Robolectric tests of the favourites screens. Each test starts with wallpaper1 starred in the
 * bundled pager and two designdetails rows. It then checks the grid's contents and the FavActivity
 * opened from it: removing a favourite of each kind, keeping one on no, and sharing or setting
 * either kind as wallpaper.
 */
package talredex.com.donttouchmyphonewallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;

import talredex.com.donttouchmyphonewallpapers.Activity.FavActivity;
import talredex.com.donttouchmyphonewallpapers.Activity.MainActivity;
import talredex.com.donttouchmyphonewallpapers.Activity.ViewPagerAcivity;
import talredex.com.donttouchmyphonewallpapers.Activity.gridViewFavActivity;
import talredex.com.donttouchmyphonewallpapers.Check.CheckArraylist;
import talredex.com.donttouchmyphonewallpapers.data.DatabaseHelper;
import talredex.com.donttouchmyphonewallpapers.data.DesignDetails;

public class FavouritesTest extends Jobs {
    MainActivity main;
    Dao<DesignDetails, Integer> dao;
    File seaCopy;

    /** One bundled favourite (starred in the bundled pager) and one online favourite with its saved copy. */
    @Before
    public void starOneOfEachKind() throws Exception {
        grantStorage();
        main = start();
        main.findViewById(R.id.bundled).performClick();
        next(main, ViewPagerAcivity.class).findViewById(R.id.star).performClick();
        dao = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class).getDesignDao();
        seaCopy = saved("fav1.jpg");
        // The copy holds sea.png's bytes under a .jpg name; the tests check only the uri that
        // points at it.
        Files.copy(new File(category, "sea.png").toPath(), seaCopy.toPath());
        // Two rows share that copy: FOREST with fav false and SEA with fav true, so the grid must
        // show SEA and leave FOREST out.
        for (boolean fav : new boolean[]{false, true}) {
            DesignDetails details = new DesignDetails();
            details.imageurl = fav ? SEA : FOREST;
            details.fav = fav;
            details.imageaddress = seaCopy.getPath();
            dao.create(details);
        }
    }

    /**
     * Opens the grid through MainActivity's favourites button.
     */
    gridViewFavActivity openGrid() {
        main.findViewById(R.id.favourites).performClick();
        return next(main, gridViewFavActivity.class);
    }

    /**
     * The grid's RecyclerView is the only child of the content view, because gridViewFavActivity
     * sets it directly.
     */
    FavActivity openFavourite(int position) {
        gridViewFavActivity grid = openGrid();
        tap((RecyclerView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0), position);
        return next(grid, FavActivity.class);
    }

    /**
     * One bundled item plus SEA makes two cells. Tapping position 1 must pass "1" as key1 and only
     * SEA as the url list, and must open the pager on page 1.
     */
    @Test
    public void gridShowsBundledThenOnlineFavouritesAndATapOpensOne() {
        gridViewFavActivity grid = openGrid();
        RecyclerView recyclerView = (RecyclerView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, recyclerView.getAdapter().getItemCount());

        FavActivity favourite = openFavourite(1);
        assertEquals("1", favourite.getIntent().getStringExtra("key1"));
        assertEquals(Collections.singletonList(SEA), favourite.getIntent().getStringArrayListExtra("bitmapurl"));
        assertEquals(1, ((ViewPager) favourite.findViewById(R.id.pager)).getCurrentItem());
    }

    /**
     * Presses the star, which opens a remove dialog, clicks the given button and idles the looper
     * so posted work runs.
     */
    static void answerRemove(FavActivity favourite, int button) {
        favourite.findViewById(R.id.star).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Yes on the bundled item empties the shared list, finishes FavActivity and starts the grid
     * again. After that SEA is the only cell, at position 0, and yes there keeps its row but sets
     * fav to false.
     */
    @Test
    public void removeYesTakesEachKindOutAndRebuildsTheGrid() throws Exception {
        FavActivity favourite = openFavourite(0);
        answerRemove(favourite, AlertDialog.BUTTON_POSITIVE);
        assertTrue(CheckArraylist.getFileReads().isEmpty());
        assertTrue(favourite.isFinishing());
        assertEquals(gridViewFavActivity.class.getName(), shadowOf(favourite).getNextStartedActivity().getComponent().getClassName());

        favourite = openFavourite(0);
        answerRemove(favourite, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dao.queryForEq("image url", SEA).get(0).fav);
    }

    /**
     * No leaves the bundled favourite in place and FavActivity open.
     */
    @Test
    public void removeNoKeepsTheFavourite() {
        FavActivity favourite = openFavourite(0);
        answerRemove(favourite, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, CheckArraylist.getFileReads().size());
        assertFalse(favourite.isFinishing());
    }

    /**
     * Clicks a button and unwraps the chooser's target intent from EXTRA_INTENT.
     */
    static Intent chosen(FavActivity favourite, int button) {
        favourite.findViewById(button).performClick();
        return shadowOf(favourite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * On the bundled page, share sends Sharing.jpg holding wallpaper1's raw bytes, and set-as uses
     * ATTACH_DATA. On page 1, which is SEA, both point at fav1.jpg, the imageaddress saved for the
     * row.
     */
    @Test
    public void shareAndSetAsOfBothKinds() throws Exception {
        FavActivity favourite = openFavourite(0);
        Intent send = chosen(favourite, R.id.dwonload);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://talredex.com.donttouchmyphonewallpapers.my.package.name.provider/external/Wallpapers/Sharing.jpg",
                ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString());
        try (InputStream in = favourite.getResources().openRawResource(R.drawable.wallpaper1)) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved("Sharing.jpg").toPath()));
        }
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(favourite, R.id.setas).getAction());

        ((ViewPager) favourite.findViewById(R.id.pager)).setCurrentItem(1);
        Uri stored = Uri.parse("content://talredex.com.donttouchmyphonewallpapers.my.package.name.provider/external/Wallpapers/fav1.jpg");
        send = chosen(favourite, R.id.dwonload);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(stored, send.getParcelableExtra(Intent.EXTRA_STREAM));
        Intent attach = chosen(favourite, R.id.setas);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(stored, attach.getData());
    }
}
