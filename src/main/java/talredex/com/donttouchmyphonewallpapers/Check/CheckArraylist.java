package talredex.com.donttouchmyphonewallpapers.Check;

import java.util.ArrayList;

import talredex.com.donttouchmyphonewallpapers.Model.ModelFileRead;

/**
 * Holds the one shared list of bundled favourites, read from PicFile.txt at the start and written
 * back by the pagers when they stop.
 */
public class CheckArraylist {
    /**
     * There is one list for the whole process. The getter returns the list itself, so every caller
     * edits the same state.
     */
    private static final ArrayList<ModelFileRead> fileReads = new ArrayList<>();

    public static ArrayList<ModelFileRead> getFileReads() {
        return fileReads;
    }
}
