package app.dispatch;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.welrovan.theme.store.WallpaperCropperActivity;

/**
 * Dialog list clicks. kind 0: the cropper's "which wallpaper" list (R.array.which_wallpaper_options:
 * home, lock, both), item i sets with flag i + 1.
 */
public final class DialogItemClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogItemClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WallpaperCropperActivity activity = (WallpaperCropperActivity) target;
        new SetWallpaperTask(activity, activity, which + 1)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        dialog.dismiss();
    }
}
