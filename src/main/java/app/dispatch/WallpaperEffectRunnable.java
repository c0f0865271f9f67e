/*
 * Sets a drawable resource as the wallpaper: run() decodes resId from resources or, when that
 * field is null, from the activity's own, scales the bitmap to the screen size and passes it to
 * WallpaperEffects as the system wallpaper, and again with FLAG_LOCK from API 24, then calls
 * saveWallpaperInfo and notifyWallpaperChanged. The constructor leaves resources null.
 */
package app.dispatch;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Build;
import android.view.WindowManager;

import device.DeviceUtil;
import util.WallpaperEffects;

public final class WallpaperEffectRunnable implements Runnable {
    public final Activity activity;
    public final int resId;
    /** Where resId is: a theme app's resources, or null for the activity's own. */
    public Resources resources;

    public WallpaperEffectRunnable(Activity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public final void run() {
        // On a slow device the 2 s sleep blocks whichever thread runs this; an interrupt just ends
        // the wait early.
        if (DeviceUtil.isSlowDevice()) {
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException unused) {
            }
        }
        Activity activity = this.activity;
        Bitmap decoded = BitmapFactory.decodeResource(resources != null ? resources : activity.getResources(), this.resId);
        // An undecodable resource ends the run with the wallpaper unchanged.
        if (decoded == null) {
            return;
        }
        PointF screenSize = WallpaperEffects.getScreenSize((WindowManager) activity.getSystemService("window"));
        Bitmap scaled = WallpaperEffects.scaleToScreen(decoded, screenSize);
        WallpaperEffects.setSystemWallpaper(activity, scaled, screenSize);
        // The flags argument needs API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            WallpaperEffects.setWallpaperWithFlags(activity, scaled, screenSize, WallpaperManager.FLAG_LOCK);
        }
        WallpaperEffects.saveWallpaperInfo(activity, "", screenSize);
        WallpaperEffects.notifyWallpaperChanged(activity);
    }
}
