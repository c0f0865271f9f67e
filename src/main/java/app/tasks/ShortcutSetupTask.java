/*
 * Applies a bitmap as the system wallpaper at a given point, records the wallpaper info with an
 * empty string and the same point, then sends the change notification, all in one Runnable.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.a13.launcher.welcomeguide.QuickSettingActivity;

import util.WallpaperEffects;

public final class ShortcutSetupTask implements Runnable {
    public final QuickSettingActivity activity;
    public final Bitmap bitmap;
    public final PointF point;

    public ShortcutSetupTask(QuickSettingActivity quickSettingActivity, Bitmap bitmap, PointF pointF) {
        this.activity = quickSettingActivity;
        this.bitmap = bitmap;
        this.point = pointF;
    }

    @Override
    public final void run() {
        // The notification is sent last, after the wallpaper is set and its info saved.
        WallpaperEffects.setSystemWallpaper(this.activity, this.bitmap, this.point);
        WallpaperEffects.saveWallpaperInfo(this.activity, "", this.point);
        WallpaperEffects.notifyWallpaperChanged(this.activity);
    }
}
