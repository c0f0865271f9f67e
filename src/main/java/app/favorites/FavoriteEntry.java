package app.favorites;

import android.content.ComponentName;

/** One row of the "favorite" table: how often and how lately an app was launched. */
public final class FavoriteEntry {
    public int id;
    public ComponentName componentName;
    public String packageName;
    public int count;
    public long installed;
    public long lastAccess;

    public FavoriteEntry(ComponentName componentName) {
        this.componentName = componentName;
    }
}
