/*
 * Drives the online flow against the local server that Jobs starts: the grid fetch and its retry,
 * opening the pager from a tapped cell, saving, set-as, favourites and the rating prompt. Most
 * tests go through openPager, which launches MainActivity, waits for the grid, taps a cell and
 * builds ViewPagerOnlineAcivity from the intent the tap started. They then click a button and poll
 * with idleUntil until a file, toast or intent appears. serveOnly swaps in a server on the same
 * port with a fixed list and no image files, for the failure cases. Files are compared by bytes
 * with the sample images in the category folder.
 */
package talredex.com.donttouchmyphonewallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import talredex.com.donttouchmyphonewallpapers.Activity.MainActivity;
import talredex.com.donttouchmyphonewallpapers.Activity.ViewPagerOnlineAcivity;
import talredex.com.donttouchmyphonewallpapers.data.DatabaseHelper;
import talredex.com.donttouchmyphonewallpapers.data.DesignDetails;
import talredex.com.donttouchmyphonewallpapers.fragment.GridViewFragment;
import talredex.com.donttouchmyphonewallpapers.json.ServiceHandler;

public class OnlineJobsTest extends Jobs {
    /**
     * Same reply shape as WallpaperServer sends, holding just one image at path.
     */
    static String listOf(String path) {
        return "{\"images\":[{\"name\":\"image\",\"path\":\"" + path + "\"}]}";
    }

    /** In the stand-in's place: a server that sends this list, or no body for "", once open opens, and no image. */
    void serveOnly(String list, CountDownLatch open) throws IOException {
        server.stop(0);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/wallpapers", exchange -> {
            try {
                // Each list request waits here until the latch opens, so a test can keep the fetch
                // pending while it moves the activity through its lifecycle. A latch of 0 answers
                // at once, and an interrupt also just answers.
                open.await();
            } catch (InterruptedException e) {
            }
            byte[] body = list.getBytes(StandardCharsets.UTF_8);
            // An empty list gives 204 with length -1, which HttpServer sends with no body, and
            // anything else gives 200 with its exact length. Only /wallpapers has a context, so
            // every image url gets a 404.
            exchange.sendResponseHeaders(body.length == 0 ? 204 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    ViewPagerOnlineAcivity openPager(int position) throws Exception {
        MainActivity main = start();
        tap(grid(main).recyclerView, position);
        return next(main, ViewPagerOnlineAcivity.class);
    }

    byte[] sea() throws Exception {
        return Files.readAllBytes(new File(category, "sea.png").toPath());
    }

    static boolean holds(File file, byte[] bytes) {
        try {
            return Arrays.equals(bytes, Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void failedFetchShowsRetryAndRetryFetchesAgain() throws Exception {
        // With no server the first fetch fails, so the grid shows its no-internet text, trailing
        // space included, and the retry view.
        server.stop(0);
        GridViewFragment grid = grid(start());
        assertEquals("Too Slow Internet Connectivity ", grid.nointernet.getText().toString());
        View retry = grid.getView().findViewById(R.id.retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Retry must fetch again and list forest before sea, since the server sorts the file
        // names.
        server = wallpaperserver.WallpaperServer.start(folder.getRoot());
        retry.performClick();
        idleUntil(() -> grid.recyclerView.getAdapter() != null);
        assertEquals(Arrays.asList(FOREST, SEA), grid.arrayList);
    }

    @Test
    public void recreatedGridViewShowsEachImageOnce() throws Exception {
        MainActivity main = start();
        GridViewFragment grid = grid(main);
        // Detach then attach rebuilds the view on the same fragment; two entries rather than four
        // shows the second load did not append to the first.
        main.getSupportFragmentManager().beginTransaction().detach(grid).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(grid).commitNow();
        idleUntil(() -> grid.recyclerView.getAdapter() != null);
        assertEquals(Arrays.asList(FOREST, SEA), grid.arrayList);
    }

    @Test
    public void gridLeftWhileLoadingShowsItsImagesOnReturn() throws Exception {
        // The reply is held until the activity is paused and stopped, so it arrives while the grid
        // is off screen; after restart and resume, the grid must still hold just SEA.
        CountDownLatch left = new CountDownLatch(1);
        serveOnly(listOf(SEA), left);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        left.countDown();
        main.restart().resume();
        assertEquals(Collections.singletonList(SEA), grid(main.get()).arrayList);
    }

    @Test
    public void serviceCallGivesNullWhenTheReplyFailsOrHasNoBody() throws Exception {
        ServiceHandler handler = new ServiceHandler();
        // A live server gives the JSON body, a stopped one gives null, and a 204 with no body also
        // gives null.
        assertTrue(handler.makeServiceCall(BuildConfig.baseUrl, ServiceHandler.GET).startsWith("{\"images\""));
        server.stop(0);
        assertNull(handler.makeServiceCall(BuildConfig.baseUrl, ServiceHandler.GET));
        serveOnly("", new CountDownLatch(0));
        assertNull(handler.makeServiceCall(BuildConfig.baseUrl, ServiceHandler.GET));
    }

    @Test
    public void tapOpensThePagerOnTheTappedImage() throws Exception {
        // Position 1 is sea.png: the pager gets the index as the string key1, the two-url list as
        // data and the title Nature, and opens on page 1.
        ViewPagerOnlineAcivity pager = openPager(1);
        Intent intent = pager.getIntent();
        assertEquals("1", intent.getStringExtra("key1"));
        assertEquals(2, intent.getStringArrayListExtra("data").size());
        assertEquals("Nature", pager.getTitle().toString());
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void saveWritesTheServedBytesAndToastsThePath() throws Exception {
        grantStorage();
        ViewPagerOnlineAcivity pager = openPager(1);
        pager.findViewById(R.id.dwonload).performClick();
        // The toast text is the target path, so its folder and digits-plus-.jpg name are checked
        // here, while the bytes are polled because they may land after the toast.
        File file = new File(ShadowToast.getTextOfLatestToast());
        assertEquals(saved("").getPath(), file.getParent());
        assertTrue(file.getName().matches("\\d+\\.jpg"));
        byte[] sea = sea();
        idleUntil(() -> holds(file, sea));
    }

    @Test
    public void saveWithoutPermissionAsksForItAndWritesNothing() throws Exception {
        ViewPagerOnlineAcivity pager = openPager(1);
        pager.findViewById(R.id.dwonload).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(pager).getLastRequestedPermission().requestedPermissions);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // Without the grant only the request is made; the pause gives any stray background write
        // time to land before the folder must be empty.
        Thread.sleep(500);
        assertEquals(0, saved("").list().length);
    }

    @Test
    public void failedDownloadIsToldOnTheMainThread() throws Exception {
        grantStorage();
        // The list points at gone.png, which serveOnly cannot serve, so the download of position 0
        // fails; idleUntil turns the main looper until exactly one toast is shown.
        serveOnly(listOf("http://127.0.0.1:8089/files/nature/gone.png"), new CountDownLatch(0));
        ViewPagerOnlineAcivity pager = openPager(0);
        pager.findViewById(R.id.setas).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() == 1);
    }

    @Test
    public void setAsWritesSharingJpgAndOffersItToAttachData() throws Exception {
        grantStorage();
        ViewPagerOnlineAcivity pager = openPager(1);
        pager.findViewById(R.id.setas).performClick();
        Intent[] chooser = new Intent[1];
        // The chooser wraps the ATTACH_DATA intent as EXTRA_INTENT, and the bytes are checked
        // without polling, so Sharing.jpg must be complete once the chooser starts.
        idleUntil(() -> (chooser[0] = shadowOf(pager).getNextStartedActivity()) != null);
        Intent attach = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The external segment is the FileProvider root for external storage, which works only
        // because Jobs puts the public folders under it.
        assertEquals("content://talredex.com.donttouchmyphonewallpapers.my.package.name.provider/external/Wallpapers/Sharing.jpg",
                attach.getData().toString());
        assertTrue(holds(saved("Sharing.jpg"), sea()));
    }

    @Test
    public void starCreatesAFavouriteRowThenTogglesIt() throws Exception {
        grantStorage();
        ViewPagerOnlineAcivity pager = openPager(1);
        Dao<DesignDetails, Integer> dao = OpenHelperManager.getHelper(pager, DatabaseHelper.class).getDesignDao();
        View star = pager.findViewById(R.id.star);

        star.performClick();
        List<DesignDetails> rows = dao.queryForAll();
        assertEquals(1, rows.size());
        assertEquals(SEA, rows.get(0).imageurl);
        assertTrue(rows.get(0).fav);
        // The copy is named from the url's String.hashCode, which can be negative and then gives a
        // name like fav-123.jpg.
        File copy = saved("fav" + SEA.hashCode() + ".jpg");
        assertEquals(copy.getPath(), rows.get(0).imageaddress);
        byte[] sea = sea();
        idleUntil(() -> holds(copy, sea));

        // The second tap clears fav on the same row, and the third sets it again, with no new row
        // and the same copy path.
        star.performClick();
        assertFalse(dao.queryForAll().get(0).fav);
        star.performClick();
        rows = dao.queryForAll();
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).fav);
        assertEquals(copy.getPath(), rows.get(0).imageaddress);
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void favouritesOnOnePageOfTwoListsKeepTheirOwnCopies() throws Exception {
        grantStorage();
        // Stars sea at position 1; adding apple.png then sorts the list to apple, forest, sea, so
        // position 1 of the next pager is forest.
        openPager(1).findViewById(R.id.star).performClick();
        File forestFile = new File(category, "forest.png");
        Files.copy(forestFile.toPath(), new File(category, "apple.png").toPath());
        openPager(1).findViewById(R.id.star).performClick();
        Dao<DesignDetails, Integer> dao = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class).getDesignDao();
        // Both copies must hold their own image's bytes, which fails if copies are named by page
        // position.
        File seaCopy = new File(dao.queryForEq("image url", SEA).get(0).imageaddress);
        File forestCopy = new File(dao.queryForEq("image url", FOREST).get(0).imageaddress);
        byte[] sea = sea(), forest = Files.readAllBytes(forestFile.toPath());
        idleUntil(() -> holds(seaCopy, sea) && holds(forestCopy, forest));
        OpenHelperManager.releaseHelper();
    }

    /**
     * Each step flips between pages 0 and 1, so times counts page changes.
     */
    void changePages(ViewPagerOnlineAcivity pager, int times) {
        ViewPager viewPager = pager.findViewById(R.id.pager);
        for (int i = 0; i < times; i++) {
            viewPager.setCurrentItem(1 - viewPager.getCurrentItem());
        }
    }

    @Test
    public void sixthPageChangeAsksForARatingOnceAfterFourStarts() throws Exception {
        // These three launches plus the one in openPager make four starts.
        for (int i = 0; i < 3; i++) {
            start();
        }
        ViewPagerOnlineAcivity pager = openPager(0);
        // Five changes show no dialog; seven more must show exactly one and set check to 1, so the
        // prompt appears only once across changes six to twelve.
        changePages(pager, 5);
        assertNull(ShadowDialog.getLatestDialog());
        changePages(pager, 7);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, pager.getSharedPreferences("ratecheck", Context.MODE_PRIVATE).getInt("check", 0));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=talredex.com.donttouchmyphonewallpapers", store.getDataString());
    }

    @Test
    public void noRatingPromptAfterOnlyThreeStarts() throws Exception {
        // Seeds reviewshow at 2, which, with openPager's launch, the test counts as three starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("ratecheck", Context.MODE_PRIVATE).edit().putInt("reviewshow", 2).commit();
        ViewPagerOnlineAcivity pager = openPager(0);
        changePages(pager, 6);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
