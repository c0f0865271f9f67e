/*
 * Holds the ripple wallpaper's background and mask bitmaps and paints them full-canvas. The
 * constructor registers an in-app receiver for the change action, which updates the paths and the
 * changed flag. The next draw decodes the paths again. release must be called to unregister that
 * receiver.
 */
package ripple;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.dispatch.ThemeBroadcastReceiver;
import util.WallpaperEffects;

/**
 * Draws the ripple wallpaper's background with its mask on top. The in-app broadcast
 * action_change_wave_wallpaper (ThemeBroadcastReceiver, default kind) gives new image paths; the
 * next draw reloads them.
 */
public final class WaterRippleRenderer {
    public static final String ACTION_CHANGE = "action_change_wave_wallpaper";
    public final Context context;
    /**
     * Starts true so the first draw decodes whatever paths are set.
     */
    public boolean changed = true;
    public String backgroundPath = "";
    public String maskPath = "";
    public Bitmap background;
    public Bitmap mask;
    public final ThemeBroadcastReceiver receiver;

    public WaterRippleRenderer(Context context) {
        this.context = context;
        receiver = new ThemeBroadcastReceiver(this, 5);
        WallpaperEffects.registerInApp(context, receiver, new IntentFilter(ACTION_CHANGE));
    }

    public void draw(Canvas canvas) {
        if (changed) {
            changed = false;
            // decodeFile yields null when a path can't be decoded, and a null layer is simply
            // skipped below.
            background = BitmapFactory.decodeFile(backgroundPath);
            mask = BitmapFactory.decodeFile(maskPath);
        }
        // Both bitmaps are stretched over the whole canvas. The background is drawn first so the
        // mask lies on top.
        Rect bounds = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        if (background != null) {
            canvas.drawBitmap(background, null, bounds, null);
        }
        if (mask != null) {
            canvas.drawBitmap(mask, null, bounds, null);
        }
    }

    public void release() {
        context.unregisterReceiver(receiver);
    }
}
