/*
 * An ORMLite helper over wallpapers.db with two tables, one of DesignDetails rows and one of
 * NoficationUrlDetails rows. onCreate makes both when the file is first created, and each DAO
 * getter hands out ORMLite's DAO for its class. Callers obtain the helper through
 * OpenHelperManager.
 */
package talredex.com.donttouchmyphonewallpapers.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's database: the online favourites and the notification urls.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "wallpapers.db";
    /**
     * Raising this runs onUpgrade, which is empty, so existing tables stay as they are.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, DesignDetails.class);
            TableUtils.createTable(connectionSource, NoficationUrlDetails.class);
        } catch (SQLException e) {
            // onCreate cannot throw a checked exception, so a failed table creation is rethrown
            // unchecked and opening the database fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public Dao<DesignDetails, Integer> getDesignDao() throws SQLException {
        return getDao(DesignDetails.class);
    }

    public Dao<NoficationUrlDetails, Integer> getNoficationUrlDetails() throws SQLException {
        return getDao(NoficationUrlDetails.class);
    }
}
