package app.dispatch;

import com.welrovan.sidebar.CleanerActivity;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;

/**
 * A refresh posted for later. Kind 1: 10 s after a wallpaper category started loading, its
 * loading dialog goes even if the load has not answered. Kind 3: target is CleanerActivity's
 * MessageHandler; an app got its icon and label, so the list redraws.
 */
public final class DelayedRefreshTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRefreshTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                WallpaperEachCategoryActivity activity = (WallpaperEachCategoryActivity) target;
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                break;
            }
            case 3:
                ((CleanerActivity) ((MessageHandler) target).activity).adapter.notifyDataSetChanged();
                break;
        }
    }
}
