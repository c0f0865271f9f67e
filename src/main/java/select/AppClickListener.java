/*
 * Handles a tap on an app-picker cell. With kind 0 it toggles the item's selected flag and swaps
 * the check icon to match; any other kind does nothing.
 */
package select;

import android.view.View;
import android.widget.ImageView;

import com.welrovan.android13.R;
import com.welrovan.select.activities.SelectAppsActivity;

import appselect.AppItem;

/** A tap on a picker cell; kind 0 ticks or unticks its app. */
public final class AppClickListener implements View.OnClickListener {
    public final SelectAppsActivity activity;
    public final AppItem item;
    public final ImageView checkView;
    public final int kind;

    public AppClickListener(SelectAppsActivity activity, AppItem item, ImageView checkView, int kind) {
        this.activity = activity;
        this.item = item;
        this.checkView = checkView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            item.selected = !item.selected;
            // The icon is set from the flag after the toggle, so the picture always follows
            // item.selected.
            checkView.setImageResource(item.selected ? R.drawable.app_check : R.drawable.app_uncheck);
        }
    }
}
