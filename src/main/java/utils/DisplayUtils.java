package utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import app.dispatch.WallpaperEffectRunnable;
import device.DeviceUtil;

/** Screen-side helpers. */
public final class DisplayUtils {
    /** When set, back closes the theme store at once. Nothing sets it yet. */
    public static boolean finishOnBack;

    /** Whether the system lets the user set home and lock wallpapers apart (API 24+). */
    public static boolean hasWallpaperChoice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Starts an installed app (e.g. a theme app) by its package; nothing happens if it is absent. */
    public static void openApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            DeviceUtil.startActivitySafely(activity, intent);
        }
    }

    /**
     * Sets the drawable resId of res (which may be another package's resources) as home and lock
     * wallpaper, off the main thread (WallpaperEffectRunnable).
     */
    public static void applyWallpaper(final Activity activity, final Resources res, final int resId) {
        if (activity == null) {
            return;
        }
        WallpaperEffectRunnable task = new WallpaperEffectRunnable(activity, resId);
        task.resources = res;
        new Thread(task).start();
    }
}
