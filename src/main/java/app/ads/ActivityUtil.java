package app.ads;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;

/**
 * Small static helpers shared by the ad, theme and wallpaper screens.
 */
public final class ActivityUtil {
    /**
     * Folder of the downloaded theme zips. Callers join it to a theme name with no separator, so it
     * ends in "/"; themePath and themeDir are the same folder.
     */
    public static String themePath = Environment.getExternalStorageDirectory().getPath() + "/launcher_theme/";
    public static String themeDir = themePath;

    /** True when the current live wallpaper is the service of that class name. */
    public static boolean isLiveWallpaperRunning(Context context, String serviceClassName) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && serviceClassName.equals(info.getServiceName());
    }

    /** The video wallpaper reads its video from "video_wallpaper"/"video_path". */
    public static void saveVideoPath(Context context, String path) {
        context.getSharedPreferences("video_wallpaper", Context.MODE_PRIVATE).edit().putString("video_path", path).apply();
    }

    /** The video wallpaper plays sound when "video_wallpaper"/"video_sound" is true. */
    public static void saveVideoSetting(Context context, boolean sound) {
        context.getSharedPreferences("video_wallpaper", Context.MODE_PRIVATE).edit().putBoolean("video_sound", sound).apply();
    }

    /**
     * Shows the bitmap blurred behind the view: shrunk to 1/16 and stretched back with filtering.
     */
    public static void setBlurBackground(Bitmap bitmap, View view) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 16), Math.max(1, bitmap.getHeight() / 16), true);
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), small);
        drawable.setFilterBitmap(true);
        view.setBackground(drawable);
    }
}
