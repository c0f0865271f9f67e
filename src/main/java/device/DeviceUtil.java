package device;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import utils.FileUtils;

/** Device facts and safe starts. */
public final class DeviceUtil {
    /** Blurred-wallpaper work uses the saved or bundled image instead of the system one when set. */
    public static boolean skipSystemWallpaper;
    /** Display.getRealMetrics exists from API 17, below every supported version. */
    public static boolean hasRealMetrics = true;

    /** Under 2 GB of RAM the wallpaper work waits before decoding. */
    public static boolean isSlowDevice() {
        return FileUtils.getTotalMemory() < (2L << 30);
    }

    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /** Starts the intent; false when no activity takes it or it may not be started. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /** Whether the app may draw over other apps (the eye-protection overlay needs it). */
    public static boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
