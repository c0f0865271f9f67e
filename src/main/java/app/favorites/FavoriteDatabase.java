package app.favorites;

import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.a13.launcher.allapps.AllAppsContainerView;

import java.util.ArrayList;

/**
 * The recent-apps store: the SQLite table "favorite" and its rows in memory. A launch is recorded
 * by DispatchRunnable 5, the rows are reloaded by TaskRunnable 9, which then tells the listeners.
 * entries is also the lock of the rows.
 */
public final class FavoriteDatabase {
    public final SQLiteOpenHelper helper;
    public final ArrayList<FavoriteEntry> entries = new ArrayList<>();
    public final ArrayList<AllAppsContainerView> listeners = new ArrayList<>();

    public FavoriteDatabase(Context context) {
        helper = new SQLiteOpenHelper(context, "favorite.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE favorite(_id INTEGER PRIMARY KEY, componentname TEXT, package TEXT,"
                        + " installed INTEGER, count INTEGER, lastAccess INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The loaded row of this component, or null when it was never launched. */
    public FavoriteEntry findEntry(ComponentName cn) {
        synchronized (entries) {
            for (FavoriteEntry entry : entries) {
                if (cn.equals(entry.componentName)) {
                    return entry;
                }
            }
        }
        return null;
    }
}
