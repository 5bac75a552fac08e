/*
 * Handles a broadcast by marking the stored notification URL's rows as type "0" in the local
 * database. The URL is read from the "name" key of the "nofication" shared preferences, matched
 * against the "url" column of NoficationUrlDetails through an ORMLite Dao, and every matching row
 * gets "type" set to the string "0". getHelper takes the DatabaseHelper from OpenHelperManager on
 * first use, and onReceive hands it back at its end. A failed query leaves detailsesList null, and
 * setEmptyList then supplies a list reporting size 0, so the size checks take the no-match branch.
 */
package talredex.com.donttouchmyphonewallpapers.nofications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Spliterator;
import java.util.function.UnaryOperator;

import talredex.com.donttouchmyphonewallpapers.data.DatabaseHelper;
import talredex.com.donttouchmyphonewallpapers.data.NoficationUrlDetails;

public class MyBroadcastReceiver extends BroadcastReceiver {
    /**
     * Non-null only from the first getHelper call until the release at the end of onReceive.
     */
    private DatabaseHelper databaseHelper = null;
    /**
     * Must be set before getHelper runs, since the helper is opened with it.
     */
    Context context;
    private List<NoficationUrlDetails> detailsesList;
    private Dao<NoficationUrlDetails, Integer> urlDetailsDao;
    public MyBroadcastReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.e("check555","dissmissed");
        SharedPreferences sharedPref = context.getSharedPreferences(
                "nofication", Context.MODE_PRIVATE);
        // With no saved name the query looks for the url "No name defined".
        String defaultValue = "No name defined";
        String name =sharedPref.getString("name", defaultValue);
        // Assigned before the try block, because getHelper at the start of it needs this context.
        this.context=context;

        // Errors from getting the helper, the Dao or the query all land in the catch, leaving
        // urlDetailsDao or detailsesList unset.
        try
        {
            urlDetailsDao = getHelper().getNoficationUrlDetails();
            // Equality match: a saved name "abc" returns every row whose url column is exactly
            // "abc".
            detailsesList = urlDetailsDao.queryBuilder().where().eq("url",""+name).query();
            Log.d("check5551",""+detailsesList.size());

        }     catch (Exception e)
        {
            Log.d("check5",""+e);
        }

            if(detailsesList==null)
            {
                // Gives the size checks below a list to call size() on instead of null.
                setEmptyList();
            }
            if(detailsesList.size()==0)
            {
                Log.d("check5",""+"null");
            }
          else if(detailsesList.size()>0) {
                // The update reselects by url itself, so it changes every matching row in the
                // table, not only those in detailsesList; any exception here is caught and
                // ignored.
                try {
                    UpdateBuilder<NoficationUrlDetails, Integer> updateBuilder = urlDetailsDao.updateBuilder();
                    updateBuilder.where().eq("url", name);
                    // The column receives the string "0", not a number.
                    updateBuilder.updateColumnValue("type", "0");
                    updateBuilder.update();
                } catch (Exception e) {
                }
            }
            // Each helper taken from OpenHelperManager is handed back once.
            if (databaseHelper != null) {
                // Balances the single getHelper call made during this broadcast; resetting the
                // field makes the next broadcast take a fresh helper.
                OpenHelperManager.releaseHelper();
                databaseHelper = null;
            }

    }
    /**
     * Reads the context field, so it only works after onReceive has set it.
     */
    private DatabaseHelper getHelper() {
        // The helper comes from OpenHelperManager and is made once per receiver; onReceive
        // releases it when done.
        if (databaseHelper == null) {
            databaseHelper =
                    OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    // Stand-in empty list used when the query yields nothing
    void setEmptyList(){
        // Every method returns a fixed value and nothing is stored: size() gives 0, isEmpty()
        // gives false, and iterator() gives null; onReceive calls only size().
        detailsesList=new List<NoficationUrlDetails>() {
            @Override
            public void add(int i, NoficationUrlDetails data) {

            }

            @Override
            public boolean add(NoficationUrlDetails data) {
                return false;
            }

            @Override
            public boolean addAll(int i, Collection<? extends NoficationUrlDetails> collection) {
                return false;
            }

            @Override
            public boolean addAll(Collection<? extends NoficationUrlDetails> collection) {
                return false;
            }

            @Override
            public void clear() {

            }

            @Override
            public boolean contains(Object o) {
                return false;
            }

            @Override
            public boolean containsAll(Collection<?> collection) {
                return false;
            }

            @Override
            public NoficationUrlDetails get(int i) {
                return null;
            }

            @Override
            public int indexOf(Object o) {
                return 0;
            }

            @Override
            public boolean isEmpty() {
                return false;
            }

            @Override
            public Iterator<NoficationUrlDetails> iterator() {
                return null;
            }

            @Override
            public int lastIndexOf(Object o) {
                return 0;
            }

            @Override
            public ListIterator<NoficationUrlDetails> listIterator() {
                return null;
            }

            @Override
            public ListIterator<NoficationUrlDetails> listIterator(int i) {
                return null;
            }

            @Override
            public NoficationUrlDetails remove(int i) {
                return null;
            }

            @Override
            public boolean remove(Object o) {
                return false;
            }

            @Override
            public boolean removeAll(Collection<?> collection) {
                return false;
            }

    

            @Override
            public boolean retainAll(Collection<?> collection) {
                return false;
            }

            @Override
            public NoficationUrlDetails set(int i, NoficationUrlDetails data) {
                return null;
            }

            @Override
            public int size() {
                // This 0 is what routes onReceive into the no-match branch after a failed query.
                return 0;
            }



            @Override
            public List<NoficationUrlDetails> subList(int i, int i1) {
                return null;
            }

            @Override
            public Object[] toArray() {
                return new Object[0];
            }

            @Override
            public <T> T[] toArray(T[] ts) {
                return null;
            }

            @Override
            public void replaceAll(UnaryOperator<NoficationUrlDetails> operator) {

            }

            @Override
            public void sort(Comparator<? super NoficationUrlDetails> comparator) {

            }

            @Override
            public Spliterator<NoficationUrlDetails> spliterator() {
                return null;
            }
        };
    }
}
