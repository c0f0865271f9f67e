package common;

/** Told of a new wallpaper through ActionRunnable 11. */
public interface WallpaperChangeListener {
    void onWallpaperChange();
}
