package talredex.com.donttouchmyphonewallpapers;

import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import talredex.com.donttouchmyphonewallpapers.Activity.MainActivity;
import talredex.com.donttouchmyphonewallpapers.fragment.GridViewFragment;
import wallpaperserver.WallpaperServer;

/**
 * The README's start command, not a test: serves stubs/wallpapers with the stand-in server,
 * starts the launcher the way Robolectric hosts it and prints what its first screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // This class does not extend Jobs, so it serves the whole stubs/wallpapers folder itself.
        HttpServer server = WallpaperServer.start(new File("stubs/wallpapers"));
        MainActivity main = Jobs.start();
        GridViewFragment grid = Jobs.grid(main);
        // Shows the outcome the fetch reached: the urls, or the no-internet text.
        System.out.println("Grid of " + grid.title + ": " + grid.arrayList + " " + grid.nointernet.getText());
        for (int id : new int[]{R.id.bundled, R.id.favourites}) {
            System.out.println("Button: " + ((Button) main.findViewById(id)).getText());
        }
        // Frees the port for later classes in the same run.
        server.stop(0);
    }
}
