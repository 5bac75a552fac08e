/*
 * Robolectric tests of the bundled-wallpaper pager reached from MainActivity's bundled button.
 * They cover its intent and pages, saving and set-as exports, the star that adds and removes a
 * bundled favourite and survives a restart, and the rate prompt that follows page changes.
 * Launching, finding the next activity, storage permission and the saved-files folder come from
 * the Jobs helpers.
 */
package talredex.com.donttouchmyphonewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import talredex.com.donttouchmyphonewallpapers.Activity.MainActivity;
import talredex.com.donttouchmyphonewallpapers.Activity.ViewPagerAcivity;
import talredex.com.donttouchmyphonewallpapers.Check.CheckArraylist;

public class BundledJobsTest extends Jobs {

    /**
     * Clicks the bundled control and returns the pager activity it started.
     */
    static ViewPagerAcivity openPager() {
        MainActivity main = start();
        main.findViewById(R.id.bundled).performClick();
        return next(main, ViewPagerAcivity.class);
    }

    /**
     * Reads a resource's bytes as packaged, for a byte-for-byte comparison with a saved file.
     */
    static byte[] raw(int id) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            return in.readAllBytes();
        }
    }

    /**
     * Checks that the extras match MainActivity's list, that the pager opens on page 0 and that
     * each page's drawable is created from the id at its position.
     */
    @Test
    @Config(qualifiers = PHONE)
    public void bundledControlOpensThePagerOnTheBundledDrawables() {
        ViewPagerAcivity pager = openPager();
        Intent intent = pager.getIntent();
        assertEquals(Arrays.asList(R.drawable.wallpaper1, R.drawable.wallpaper2, R.drawable.wallpaper3), intent.getIntegerArrayListExtra("data"));
        assertEquals("png", intent.getStringExtra("extensioncheck"));
        ViewPager viewPager = pager.findViewById(R.id.pager);
        assertEquals(0, viewPager.getCurrentItem());
        assertTrue(viewPager.getHeight() > 0);
        for (int i = 0; i < 3; i++) {
            ImageView page = (ImageView) viewPager.getAdapter().instantiateItem(viewPager, i);
            assertEquals((int) intent.getIntegerArrayListExtra("data").get(i), shadowOf(page.getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * Saving page 1 must copy wallpaper2's bytes unchanged into a file named with digits and .png;
     * the toast text is taken as that file's path.
     */
    @Test
    public void saveCopiesTheDrawablesRawBytes() throws Exception {
        grantStorage();
        ViewPagerAcivity pager = openPager();
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(1);
        pager.findViewById(R.id.dwonload).performClick();
        File file = new File(ShadowToast.getTextOfLatestToast());
        assertEquals(saved("").getPath(), file.getParent());
        assertTrue(file.getName().matches("\\d+\\.png"));
        assertTrue(Arrays.equals(raw(R.drawable.wallpaper2), Files.readAllBytes(file.toPath())));
    }

    /**
     * Set-as is expected to go through a chooser whose wrapped intent is ATTACH_DATA on a content
     * uri under the Wallpapers folder, naming a file written to the saved folder.
     */
    @Test
    public void setAsExportsAJpegAndOffersItToAttachData() throws Exception {
        grantStorage();
        ViewPagerAcivity pager = openPager();
        pager.findViewById(R.id.setas).performClick();
        Intent attach = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        String name = attach.getData().getLastPathSegment();
        assertTrue(attach.getDataString().startsWith("content://talredex.com.donttouchmyphonewallpapers.my.package.name.provider/external/Wallpapers/"));
        byte[] jpeg = Files.readAllBytes(saved(name).toPath());
        // The file must begin with the JPEG start-of-image marker, so the drawable was re-encoded
        // rather than copied.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    /**
     * The star on page 0 adds wallpaper1 and shows the ys background; a second press removes it
     * and shows ws, and a third adds it again before the pager stops.
     */
    @Test
    public void starTogglesTheFavouriteWhichOutlivesTheActivity() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.bundled).performClick();
        // The pager is built by hand so the test holds its controller and can drive pause and
        // stop; idling the looper runs what setup posted.
        ActivityController<ViewPagerAcivity> controller = Robolectric.buildActivity(ViewPagerAcivity.class, shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPagerAcivity pager = controller.get();
        ImageView star = pager.findViewById(R.id.star1);

        pager.findViewById(R.id.star).performClick();
        assertEquals(1, CheckArraylist.getFileReads().size());
        assertEquals(R.drawable.wallpaper1, CheckArraylist.getFileReads().get(0).getImgid());
        assertEquals(R.drawable.ys, shadowOf(star.getBackground()).getCreatedFromResId());
        pager.findViewById(R.id.star).performClick();
        assertTrue(CheckArraylist.getFileReads().isEmpty());
        assertEquals(R.drawable.ws, shadowOf(star.getBackground()).getCreatedFromResId());

        pager.findViewById(R.id.star).performClick();
        controller.pause().stop();
        // Emptying the in-memory list and starting MainActivity again shows the favourite comes
        // back from PicFile.txt, written when the pager stopped.
        CheckArraylist.getFileReads().clear();
        start();
        assertEquals(1, CheckArraylist.getFileReads().size());
        assertEquals(R.drawable.wallpaper1, CheckArraylist.getFileReads().get(0).getImgid());
    }

    /**
     * Starting on page 0, seven changes of 1 minus the current page swing from 0 to 1 and back,
     * ending on page 1 with no dialog yet. The eighth change, to page 2, must bring up the prompt.
     */
    static Dialog rateDialogAfterEightPageChanges() {
        ViewPagerAcivity pager = openPager();
        ViewPager viewPager = pager.findViewById(R.id.pager);
        for (int i = 0; i < 7; i++) {
            viewPager.setCurrentItem(1 - viewPager.getCurrentItem());
        }
        assertNull(ShadowDialog.getLatestDialog());
        viewPager.setCurrentItem(2);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * After later, the prompt stays away for the rest of the day: a second round of eight changes
     * shows nothing.
     */
    @Test
    public void laterPutsTheRatePromptOffForToday() {
        Dialog dialog = rateDialogAfterEightPageChanges();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.laterButton).performClick();
        assertFalse(dialog.isShowing());
        Date now = Calendar.getInstance().getTime();
        // Built like the stored value: day of month, month counted from 1, and Date.getYear, which
        // counts years from 1900.
        String today = now.getDate() + "/" + (now.getMonth() + 1) + "/" + now.getYear();
        assertEquals(today, RuntimeEnvironment.getApplication().getSharedPreferences("ratecheck", Context.MODE_PRIVATE).getString("lastShownDate", ""));
        ShadowDialog.reset();
        assertNull(rateDialogAfterEightPageChanges());
    }

    /**
     * Rate stores check as 1 and starts the market page for this package from the application
     * context.
     */
    @Test
    public void rateOpensTheStoreAndEndsThePrompt() {
        Dialog dialog = rateDialogAfterEightPageChanges();
        dialog.findViewById(R.id.yesButton).performClick();
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("ratecheck", Context.MODE_PRIVATE).getInt("check", 0));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=talredex.com.donttouchmyphonewallpapers", store.getDataString());
    }

    @Test
    public void noRatePromptWithoutANetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, eight page changes must not show the prompt.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ViewPagerAcivity pager = openPager();
        ViewPager viewPager = pager.findViewById(R.id.pager);
        for (int i = 0; i < 8; i++) {
            viewPager.setCurrentItem(1 - viewPager.getCurrentItem());
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
