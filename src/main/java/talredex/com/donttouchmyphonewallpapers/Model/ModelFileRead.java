package talredex.com.donttouchmyphonewallpapers.Model;

/**
 * A bundled favourite: the drawable id of the wallpaper.
 */
public class ModelFileRead {
    /**
     * This is a drawable id as written to PicFile.txt, one a line.
     */
    private int imgid;

    public ModelFileRead(int imgid) {
        this.imgid = imgid;
    }

    public int getImgid() {
        return imgid;
    }
}
