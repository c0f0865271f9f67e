package app.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.tasks.TaskRunnable;

import com.welrovan.theme.store.ThemeEachCategoryActivity;

/**
 * Receiver whose kind picks the owner. Kind 3: a theme was (un)installed, so the category list is
 * rebuilt. Any other kind belongs to the sidebar: it posts TaskRunnable 8, which refreshes the
 * owner SidebarContainerView.
 */
public final class SidebarHolder extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public SidebarHolder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 3: {
                ThemeEachCategoryActivity activity = (ThemeEachCategoryActivity) owner;
                activity.loadThemes();
                activity.themeAdapter.notifyDataSetChanged();
                break;
            }
            default:
                new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 8));
                break;
        }
    }
}
