/*
 * Dialog button handler that forwards any click, whatever button was pressed, to
 * BadgeAppListAdapter.onDialogClick with the adapter supplied at construction.
 */
package app.badge;

import android.content.DialogInterface;

import com.a13.launcher.appbadge.BadgeAppListAdapter;

public final class BadgeDialogClickListener implements DialogInterface.OnClickListener {
    public final BadgeAppListAdapter adapter;

    public BadgeDialogClickListener(BadgeAppListAdapter badgeAppListAdapter) {
        this.adapter = badgeAppListAdapter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        BadgeAppListAdapter.onDialogClick(this.adapter);
    }
}
