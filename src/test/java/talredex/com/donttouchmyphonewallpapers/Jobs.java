package talredex.com.donttouchmyphonewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import talredex.com.donttouchmyphonewallpapers.Activity.MainActivity;
import talredex.com.donttouchmyphonewallpapers.Check.CheckArraylist;
import talredex.com.donttouchmyphonewallpapers.fragment.GridViewFragment;
import wallpaperserver.WallpaperServer;

/**
 * What the jobs' tests share: the stand-in server over a folder of two sample images, the
 * launcher, waiting for background work, and following the activity a step starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Jobs {
    static final String FOREST = "http://127.0.0.1:8089/files/nature/forest.png";
    static final String SEA = "http://127.0.0.1:8089/files/nature/sea.png";
    /** A phone's screen: 720×1280 px. */
    static final String PHONE = "w360dp-h640dp-xhdpi";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    File category;
    HttpServer server;

    @Before
    public void serveSampleImages() throws Exception {
        // The reads list is reached statically and outlives a test, so without this StartTest
        // would count reads made in earlier tests.
        CheckArraylist.getFileReads().clear();
        category = folder.newFolder("nature");
        for (String name : new String[]{"forest.png", "sea.png"}) {
            Files.copy(Paths.get("stubs/wallpapers/nature", name), new File(category, name).toPath());
        }
        server = WallpaperServer.start(folder.getRoot());
        // On a phone the public folders lie under external storage, where the FileProvider root is.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Each test has its own storage folder, but FileProvider keeps the first one's roots.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Ends what a process ends: the server, and the database helper that activities left open. */
    @After
    public void stopServer() {
        // Frees port 8089 for the next test's server; stop(0) waits for no open exchange.
        server.stop(0);
        OpenHelperManager.setHelper(null);
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Checks first, then idles the main looper and sleeps 50 ms up to 200 times, about 10 s, so
     * background threads can finish; fails if done never holds.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 200 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            reached = done.getAsBoolean();
        }
        assertTrue(reached);
    }

    static MainActivity start() {
        // setup() runs create through resume and makes the activity visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Waits for either outcome of the first fetch: a filled adapter or the no-internet text.
     */
    static GridViewFragment grid(MainActivity main) throws InterruptedException {
        final GridViewFragment fragment = (GridViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        idleUntil(() -> fragment.recyclerView.getAdapter() != null || fragment.nointernet.getVisibility() == View.VISIBLE);
        return fragment;
    }

    static File saved(String name) {
        // saved("") gives the Wallpapers folder itself.
        return new File(Environment.getExternalStoragePublicDirectory("Wallpapers"), name);
    }

    /** Builds and shows the activity that the last step started, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // This takes the intent off Robolectric's queue, so a later call sees the next start; with
        // no start it is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what the new activity posted while being set up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the cell at the position, as a finger would. */
    static void tap(RecyclerView recyclerView, int position) {
        // A 480×800 px layout gives the cells real bounds before they are looked up by position.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        View cell = recyclerView.getLayoutManager().findViewByPosition(position);
        // The centre of the cell, so the touch lands inside it.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point read as a tap, not a drag or a long press.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
