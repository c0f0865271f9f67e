package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import app.tasks.UiActionRunnable;
import app.tasks.WallpaperSaveRunnable;

/**
 * Makes a blurred, screen-sized copy of the current wallpaper for UI backgrounds (UiActionRunnable
 * 15 on a worker thread): wallpaperBitmap, or a 27% white overlayBitmap when blurring fails.
 * updateRunnable then runs on the UI thread to read them.
 */
public final class WallpaperLoader {
    public final Context context;
    /** A wallpaper to blur instead of the system one (cleared once its result is saved). */
    public Bitmap pendingWallpaper;
    public Bitmap wallpaperBitmap;
    public Bitmap overlayBitmap;
    public final WallpaperManager wallpaperManager;
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    public final Runnable updateRunnable;
    public Handler handler = new Handler(Looper.getMainLooper());
    public int blurRadius = 20;
    public final Canvas maskCanvas = new Canvas();
    public final Path maskPath = new Path();
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WallpaperLoader(Context context, Runnable updateRunnable) {
        this.context = context;
        this.updateRunnable = updateRunnable;
        wallpaperManager = WallpaperManager.getInstance(context);
    }

    public void load() {
        new Thread(new UiActionRunnable(this, 15)).start();
    }

    /** The blurred wallpaper saved by the last load, or null. */
    public static Bitmap loadSavedWallpaper(Context context) {
        return BitmapFactory.decodeFile(WallpaperSaveRunnable.savedFile(context).getPath());
    }

    /** Box blur (blurRadius) of a copy shrunk 4 times, stretched back; null out of memory. */
    public Bitmap createBlurredBitmap(Bitmap source) {
        try {
            int w = Math.max(1, source.getWidth() / 4), h = Math.max(1, source.getHeight() / 4);
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            int r = Math.max(1, blurRadius / 4);
            boxBlur(pixels, w, h, r, 1, w);
            boxBlur(pixels, h, w, r, w, 1);
            Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            return Bitmap.createScaledBitmap(blurred, source.getWidth(), source.getHeight(), true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Averages each line (len pixels, step apart; lines lineStep apart) over [i - r, i + r]. */
    static void boxBlur(int[] p, int len, int lines, int r, int step, int lineStep) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                line[i] = p[base + i * step];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = line[k];
                    a += c >>> 24;
                    rr += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                p[base + i * step] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
