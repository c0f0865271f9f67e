/*
 * Decodes the cropper's image URI in the background, scales it to the screen size and sets it with
 * the given flag. It then records the URI and size and sends the change notice. On the UI thread a
 * toast reports the outcome, and the cropper closes only on success.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Toast;

import com.welrovan.android13.R;
import com.welrovan.theme.store.WallpaperCropperActivity;

import java.io.InputStream;

import util.WallpaperEffects;

/**
 * Sets the cropper's image as wallpaper off the main thread. which is the WallpaperManager flag:
 * 1 home, 2 lock, 3 both.
 */
public final class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {
    public final Context context;
    public final WallpaperCropperActivity activity;
    public final int which;

    public SetWallpaperTask(Context context, WallpaperCropperActivity activity, int which) {
        // Kept as the application context so the background work and the toast use a context not
        // tied to the activity's lifetime.
        this.context = context.getApplicationContext();
        this.activity = activity;
        this.which = which;
    }

    @Override
    protected final Boolean doInBackground(Void... voids) {
        Bitmap bitmap = null;
        try (InputStream in = context.getContentResolver().openInputStream(activity.imageUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // bitmap stays null: reported as a failure
        }
        // A failed open and an undecodable stream both end here as false, before any wallpaper is
        // touched.
        if (bitmap == null) {
            return false;
        }
        PointF size = WallpaperEffects.getScreenSize((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        if (!WallpaperEffects.setWallpaperWithFlags(context, WallpaperEffects.scaleToScreen(bitmap, size), size, which)) {
            return false;
        }
        // Saving the info and sending the change notice happen only after a successful set.
        WallpaperEffects.saveWallpaperInfo(context, activity.imageUri.toString(), size);
        WallpaperEffects.notifyWallpaperChanged(context);
        return true;
    }

    @Override
    protected final void onPostExecute(Boolean ok) {
        Toast.makeText(context, ok ? R.string.set_wallpaper_success : R.string.error_set_wallpaper_fail,
                Toast.LENGTH_SHORT).show();
        if (ok) {
            activity.finish();
        }
    }
}
