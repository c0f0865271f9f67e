package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One theme, online (from the config JSON) or on this device. The store, the apply/download screens
 * and "mine" all pass it around, also as the Serializable "theme_data" extra. likeNum is
 * "theme_like", downloadUrl "zip_url"; available marks an online store theme.
 */
public class ThemeItem implements Serializable {
    public ArrayList<String> categories = new ArrayList<>();
    public ArrayList<String> previews = new ArrayList<>();
    public ArrayList<String> tags = new ArrayList<>();
    public String name;
    public String baseDir;
    public String preview;
    public String category;
    public String downloadUrl;
    public String packageName;
    public double zipSize;
    public int id;
    public int likeNum;
    public int packageLikeNum;
    public int hotTag;
    public int order;
    public boolean prime;
    public boolean available;
    public boolean isLiked;
    public boolean installed;
    public boolean applied;
    public long timestamp;
}
