package prefstore;

import android.content.Context;

/**
 * Writes into named SharedPreferences files (one class for prefs.PrefStore.get and
 * prefstore.PrefStore.getInstance).
 */
public final class PrefStore {
    private static PrefStore instance;
    private final Context context;

    private PrefStore(Context context) {
        this.context = context;
    }

    public static synchronized PrefStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new application (a new process, or a new test) gets a new store.
        if (instance == null || instance.context != app) {
            instance = new PrefStore(app);
        }
        return instance;
    }

    public void putBoolean(String prefFile, String key, boolean value) {
        context.getSharedPreferences(prefFile, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
