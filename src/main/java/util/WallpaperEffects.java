package util;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;

/** The steps of every "set as wallpaper": screen size, fill it, set, remember the source, tell. */
public final class WallpaperEffects {
    /** In-package broadcast sent when the wallpaper or the saved-wallpaper folder changed. */
    public static final String ACTION_WALLPAPER_CHANGED = "com.welrovan.theme_WALLPAPER_CHANGED";

    /** Folder of the user's saved wallpapers (downloads); FileUtils.getWallpaperPaths lists it. */
    public static File savedDir() {
        return new File(Environment.getExternalStorageDirectory(), "launcher/wallpapers");
    }

    public static PointF getScreenSize(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return new PointF(metrics.widthPixels, metrics.heightPixels);
    }

    /** Covers the screen size, cropping the overflow equally on both sides. */
    public static Bitmap scaleToScreen(Bitmap bitmap, PointF size) {
        int w = (int) size.x, h = (int) size.y;
        if (w <= 0 || h <= 0) {
            return bitmap;
        }
        float scale = Math.max(w * 1f / bitmap.getWidth(), h * 1f / bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /** Home screen wallpaper; false when the system refused it. */
    public static boolean setSystemWallpaper(Context context, Bitmap bitmap, PointF size) {
        return setWallpaperWithFlags(context, bitmap, size, WallpaperManager.FLAG_SYSTEM);
    }

    /** flags: 1 home (FLAG_SYSTEM), 2 lock (FLAG_LOCK), 3 both. */
    public static boolean setWallpaperWithFlags(Context context, Bitmap bitmap, PointF size, int flags) {
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap, null, true, flags);
            return true;
        } catch (Exception e) {
            Log.e("WallpaperEffects", "set wallpaper failed", e);
            return false;
        }
    }

    /** Remembers which file (empty for a bundled image) and screen size the wallpaper came from. */
    public static void saveWallpaperInfo(Context context, String path, PointF size) {
        context.getSharedPreferences("wallpaper_info", Context.MODE_PRIVATE).edit()
                .putString("wallpaper_path", path)
                .putInt("wallpaper_width", (int) size.x)
                .putInt("wallpaper_height", (int) size.y)
                .apply();
    }

    public static void notifyWallpaperChanged(Context context) {
        Intent intent = new Intent(ACTION_WALLPAPER_CHANGED);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Registers for the app's own broadcasts only (not exported where the platform asks). */
    public static void registerInApp(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
