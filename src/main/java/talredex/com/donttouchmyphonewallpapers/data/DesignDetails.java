package talredex.com.donttouchmyphonewallpapers.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An online wallpaper the user starred: its url, whether it is a favourite now, and the path of
 * its saved copy.
 */
@DatabaseTable(tableName = "designdetails")
public class DesignDetails {
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * The column names contain spaces, so queries must use "image url" and "image address" as
     * written.
     */
    @DatabaseField(columnName = "image url")
    public String imageurl;
    /**
     * The favourites grid selects rows with fav equal to true. A row with false is kept but not
     * shown.
     */
    @DatabaseField(columnName = "fav")
    public boolean fav;
    @DatabaseField(columnName = "image address")
    public String imageaddress;

    /**
     * ORMLite needs a no-argument constructor to build rows from a query.
     */
    public DesignDetails() {
    }
}
