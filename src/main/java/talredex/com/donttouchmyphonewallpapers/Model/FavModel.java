package talredex.com.donttouchmyphonewallpapers.Model;

/**
 * A page of the favourite pager: online 0 holds a drawable id as text, online 1 an image url.
 */
public class FavModel {
    private String uri;
    /**
     * 0 means uri holds a drawable id; any other value means uri holds a url. There are no
     * setters, so both are fixed at construction.
     */
    private int online;

    public FavModel(String uri, int online) {
        this.uri = uri;
        this.online = online;
    }

    public String getUri() {
        return uri;
    }

    public int getOnline() {
        return online;
    }
}
