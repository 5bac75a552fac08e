package talredex.com.donttouchmyphonewallpapers.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A notification's url and type; type "0" marks a dismissed notification.
 */
@DatabaseTable(tableName = "noficationurldetails")
public class NoficationUrlDetails {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "url")
    public String url;
    /**
     * type is stored as text, so compare it with the string "0", not the number.
     */
    @DatabaseField(columnName = "type")
    public String type;

    /**
     * ORMLite needs a no-argument constructor to build rows from a query.
     */
    public NoficationUrlDetails() {
    }
}
