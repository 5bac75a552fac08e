package talredex.com.donttouchmyphonewallpapers;

/**
 * Build constants. baseUrl is the wallpaper list on this machine, served by the stand-in server
 * in stubs/; the ad unit ids are placeholders that the ad stand-in ignores.
 */
public final class BuildConfig {
    public static final String baseUrl = "http://127.0.0.1:8089/wallpapers";
    public static final String FBgridview_Activity_banner_ad_unit_id = "gridview_banner";
    public static final String FBcat_Activity_banner_ad_unit_id = "cat_banner";
    public static final String FBfav_share_interstitial = "fav_share";
    public static final String FBfav_rate_interstitial = "fav_rate";
    public static final String FBfav_more_interstitial = "fav_more";
    public static final String FBshare_interstitial = "share";
    public static final String FBload_interstitial = "load";
    public static final String FBrate_interstitial = "rate";
}
