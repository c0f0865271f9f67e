/*
 * Stores each FreeStyle widget's settings in the private "free_style_widget" preferences file,
 * with every key suffixed by the widget id. Integer settings go through put and get. The app list
 * is saved as one string of flattened component names separated by ';', and getApps parses it back
 * into FreeStyleAppInfo objects.
 */
package freestyle;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.liblauncher.freestyle.util.FreeStyleAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A FreeStyle widget's settings, each under its key plus the widget id: "style" (0 grid, 1 row,
 * 2 column), "count" (cells), "icon" and "bg" (percent of the cell, 80..100), "bgstyle" (0 none,
 * 1 circle, 2 rounded square).
 */
public final class FreeStylePrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("free_style_widget", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, int appWidgetId, int value) {
        // Concatenation forms the stored key; e.g. "count" for widget 7 is stored as "count7".
        prefs(context).edit().putInt(key + appWidgetId, value).apply();
    }

    /** The saved value, or the default each key starts with. */
    public static int get(Context context, String key, int appWidgetId) {
        // Defaults are count 4, icon and bg 100, bgstyle 1 (circle), and 0 for any other key,
        // including "style" (grid).
        int def = key.equals("count") ? 4 : key.equals("icon") || key.equals("bg") ? 100 : key.equals("bgstyle") ? 1 : 0;
        return prefs(context).getInt(key + appWidgetId, def);
    }

    /** Elements are FreeStyleAppInfo or ComponentName. */
    public static void saveApps(Context context, int appWidgetId, List<?> apps) {
        StringBuilder text = new StringBuilder();
        for (Object app : apps) {
            // Any element that is not a FreeStyleAppInfo is cast to ComponentName, so other types
            // throw ClassCastException.
            ComponentName c = app instanceof FreeStyleAppInfo ? ((FreeStyleAppInfo) app).component : (ComponentName) app;
            // Each entry ends with ';', so two apps are stored as "pkgA/ClsA;pkgB/ClsB;".
            text.append(c.flattenToString()).append(';');
        }
        prefs(context).edit().putString("apps" + appWidgetId, text.toString()).apply();
    }

    public static ArrayList<FreeStyleAppInfo> getApps(Context context, int appWidgetId) {
        ArrayList<FreeStyleAppInfo> apps = new ArrayList<>();
        // split drops the trailing empty piece left by the last ';'.
        for (String s : prefs(context).getString("apps" + appWidgetId, "").split(";")) {
            // unflattenFromString returns null for text without a '/', and such pieces are
            // skipped, so an empty or damaged string yields fewer apps or an empty list.
            ComponentName c = ComponentName.unflattenFromString(s);
            if (c != null) {
                apps.add(new FreeStyleAppInfo(c));
            }
        }
        return apps;
    }

    public static void saveLayoutStyle(Context context, int appWidgetId, int style) {
        put(context, "style", appWidgetId, style);
    }

    public static void saveAppCount(Context context, int appWidgetId, int count) {
        put(context, "count", appWidgetId, count);
    }

    public static void saveIconSize(Context context, int appWidgetId, int size) {
        put(context, "icon", appWidgetId, size);
    }

    public static void saveBgSize(Context context, int appWidgetId, int size) {
        put(context, "bg", appWidgetId, size);
    }

    public static void saveBgStyle(Context context, int appWidgetId, int style) {
        put(context, "bgstyle", appWidgetId, style);
    }
}
