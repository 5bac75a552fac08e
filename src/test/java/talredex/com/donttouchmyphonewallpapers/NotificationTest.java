/*
 * Checks that a broadcast sent straight to MyBroadcastReceiver sets type to "0" only on the row
 * whose url the "nofication" preferences hold under "name", leaving the other row at "1".
 */
package talredex.com.donttouchmyphonewallpapers;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talredex.com.donttouchmyphonewallpapers.data.DatabaseHelper;
import talredex.com.donttouchmyphonewallpapers.data.NoficationUrlDetails;
import talredex.com.donttouchmyphonewallpapers.nofications.MyBroadcastReceiver;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void dismissedNotificationMarksOnlyItsUrl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Dao<NoficationUrlDetails, Integer> dao = OpenHelperManager.getHelper(context, DatabaseHelper.class).getNoficationUrlDetails();
        // Two rows start at type "1", and only the second url is saved, so clearing every row or
        // the wrong one fails an assert.
        for (String url : new String[]{"http://a/1.jpg", "http://a/2.jpg"}) {
            NoficationUrlDetails row = new NoficationUrlDetails();
            row.url = url;
            row.type = "1";
            dao.create(row);
        }
        // commit() writes at once, so the url is stored before the broadcast goes out.
        context.getSharedPreferences("nofication", Context.MODE_PRIVATE).edit().putString("name", "http://a/2.jpg").commit();

        context.sendBroadcast(new Intent(context, MyBroadcastReceiver.class));
        // Idling the main looper delivers the broadcast to the receiver before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("1", dao.queryForEq("url", "http://a/1.jpg").get(0).type);
        assertEquals("0", dao.queryForEq("url", "http://a/2.jpg").get(0).type);
        OpenHelperManager.releaseHelper();
    }
}
