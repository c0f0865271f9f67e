/*
 * Handles a pick in the theme sort dialog. The chosen row index picks a sort order from
 * sortOrders, which is saved to preferences; the latest-themes view then reloads and the dialog
 * closes.
 */
package app.dispatch;

import android.content.Context;
import android.content.DialogInterface;

import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.ThemeTabActivity;

public final class ThemeSortDialogListener implements android.content.DialogInterface.OnClickListener {
    public final ThemeTabActivity activity;
    public final int[] sortOrders;

    public ThemeSortDialogListener(ThemeTabActivity activity, int[] sortOrders) {
        this.activity = activity;
        this.sortOrders = sortOrders;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int which) {
        // which must be a valid index into sortOrders, so the array needs one entry per dialog
        // row. For example, which 1 with {3, 5} saves 5.
        int sortOrder = this.sortOrders[which];
        ThemeTabActivity themeTabActivity = this.activity;
        // commit writes synchronously, so the new order is stored before loadThemes runs.
        themeTabActivity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).edit().putInt("theme_latest_sort", sortOrder).commit();
        ThemeLatestView themeLatestView = themeTabActivity.latestView;
        if (themeLatestView != null) {
            themeLatestView.loadThemes();
        }
        dialogInterface.dismiss();
    }
}
