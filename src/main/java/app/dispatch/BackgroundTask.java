/*
 * Runs one of two background jobs, chosen by the constructor that built the task. Kind 0 decodes
 * an image file and sets it as the system wallpaper, and also as the lock-screen wallpaper on API
 * 24 and up, for an activity that is held only weakly. Kind 1 measures total and used memory on
 * the worker thread and writes the results onto a StorageMemoryView. Its onPostExecute then copies
 * those fields into the view's bound text and drawable on the UI thread. AsyncTask's ordering
 * makes sure the fields are written before they are read.
 */
package app.dispatch;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.WindowManager;

import com.welrovan.sidebar.view.StorageMemoryView;

import java.lang.ref.WeakReference;

import device.DeviceUtil;
import utils.FileUtils;
import util.WallpaperEffects;
import binding.StorageViewHolder;

/**
 * Kind 0 needs target to be a WeakReference to the theme's download or apply screen, assigned by
 * the caller, because the no-argument constructor leaves it null. Kind 1 needs a StorageMemoryView.
 */
public final class BackgroundTask extends AsyncTask {

    /**
     * Fixed at construction: 0 from the no-argument constructor and 1 from the StorageMemoryView
     * constructor. Any value other than 0 takes the default branches.
     */
    public final int kind;
    /**
     * Either a WeakReference to an Activity (kind 0) or a StorageMemoryView (kind 1). The casts
     * below throw ClassCastException if the wrong type is stored.
     */
    public Object target;

    public BackgroundTask() {
        this.kind = 0;
    }

    @Override
    public final Object doInBackground(Object[] list) {
        switch (kind) {
            case 0: {
                String[] paths = (String[]) list;
                // Returns without work if the screen is gone or finishing, so a closed screen
                // never gets a wallpaper applied for it.
                Activity context = (Activity) ((WeakReference) target).get();
                if (context == null || context.isFinishing()) {
                    return null;
                } else {
                    // Only the first path is used; an empty argument array throws here.
                    String path = paths[0];
                    Bitmap bitmap = null;
                    // Any decode failure, including OutOfMemoryError, leaves bitmap null, and then
                    // nothing is set.
                    try {
                        bitmap = BitmapFactory.decodeFile(path);
                    } catch (OutOfMemoryError | Exception error) {
                        // bitmap stays null
                    }
                    if (bitmap != null) {
                        // Waits two seconds before scaling on slow devices; this blocks only the
                        // worker thread.
                        if (DeviceUtil.isSlowDevice()) {
                            try {
                                Thread.sleep(2000L);
                            } catch (InterruptedException ignored) {
                            }
                        }
                        // The measured screen size is used three times: to scale the bitmap, when
                        // setting the wallpaper, and when saving the wallpaper info, so all three
                        // agree.
                        PointF screenSize = WallpaperEffects.getScreenSize((WindowManager) context.getSystemService("window"));
                        Bitmap scaled = WallpaperEffects.scaleToScreen(bitmap, screenSize);
                        WallpaperEffects.setSystemWallpaper(context, scaled, screenSize);
                        // FLAG_LOCK exists only from API 24 (N), so older devices get the
                        // home-screen wallpaper only.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            WallpaperEffects.setWallpaperWithFlags(context, scaled, screenSize, WallpaperManager.FLAG_LOCK);
                        }
                        WallpaperEffects.saveWallpaperInfo(context, path, screenSize);
                        WallpaperEffects.notifyWallpaperChanged(context);
                    }
                    return null;
                }
            }
            default: {
                // Used memory is total minus available; for example, 8 GB total with 3 GB
                // available gives 5 GB used.
                long totalMemory = FileUtils.getTotalMemory();
                long usedMemory = totalMemory - FileUtils.getAvailableMemory(((StorageMemoryView) target).getContext());
                ((StorageMemoryView) target).totalMemoryBytes = totalMemory;
                ((StorageMemoryView) target).usedMemoryBytes = usedMemory;
                StorageMemoryView storageMemoryView = ((StorageMemoryView) target);
                // The used-memory text is formatted here so that onPostExecute only has to assign
                // it.
                storageMemoryView.usedMemoryText = FileUtils.formatSize(usedMemory);
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (kind) {
            case 0: {
                Void result = (Void) obj;
                // Checks the activity again, because it may have finished while the background
                // work ran.
                Activity context = (Activity) ((WeakReference) target).get();
                if (context != null) {
                    if (!context.isFinishing()) {
                        super.onPostExecute(result);
                    }
                }
                return;
            }
            default: {
                Integer result = (Integer) obj;
                super.onPostExecute(result);
                StorageMemoryView storageMemoryView = ((StorageMemoryView) target);
                StorageViewHolder binding = storageMemoryView.binding;
                // With no binding, nothing is shown, but the memory fields stay stored on the
                // view.
                if (binding != null) {
                    String text = ((StorageMemoryView) target).usedMemoryText;
                    binding.usedText.setText(text);
                    binding.totalText.setText("/ " + FileUtils.formatSize(storageMemoryView.totalMemoryBytes));
                    Drawable drawable = ((StorageMemoryView) target).barDrawable;
                    if (drawable != null) {
                        // Maps the used fraction to the 0–10000 drawable level range. For example,
                        // 5 GB of 8 GB gives 0.625 × 10000 = 6250. Float division means a zero
                        // total does not throw.
                        int level = (int) ((float) storageMemoryView.usedMemoryBytes / storageMemoryView.totalMemoryBytes * 10000f);
                        drawable.setLevel(level);
                    }
                }
            }
        }

    }

    /**
     * Builds a kind-1 task that reports memory into the given view.
     */
    public BackgroundTask(StorageMemoryView storageMemoryView) {
        this.kind = 1;
        target = storageMemoryView;
    }
}
