package model;

import android.graphics.drawable.Drawable;

/** One online wallpaper of the server's list (wallpaper/list.json), as the grid shows it. */
public final class WallpaperItem {
    public String title;
    public String thumbUrl;
    public String wallpaperUrl;
    public String category;
    /** Where the full image is saved once downloaded; null before. */
    public String localPath;
    public boolean needsLoad = true;
    public Drawable previewDrawable;
    public int progress;
    public Object extra;
    public boolean selected;
}
