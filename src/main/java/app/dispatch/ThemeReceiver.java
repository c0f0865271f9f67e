/*
 * Refreshes the theme store's latest and category pages, through the ThemeTabActivity it was built
 * with, whenever a broadcast arrives.
 */
package app.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.store.ThemeTabActivity;

/** A theme was installed or uninstalled: both store pages refresh. */
public final class ThemeReceiver extends BroadcastReceiver {
    public final ThemeTabActivity activity;

    public ThemeReceiver(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Either page may not exist yet, so each one is updated only when its view is set.
        if (activity.latestView != null) {
            activity.latestView.update();
        }
        if (activity.categoryView != null) {
            activity.categoryView.update();
        }
    }
}
