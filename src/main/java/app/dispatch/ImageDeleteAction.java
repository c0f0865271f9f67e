package app.dispatch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.android13.R;
import com.welrovan.theme.store.WallpaperLocalView;

/**
 * Long press on a saved wallpaper tile (tag = its path without extension) asks before
 * DeleteImageDialogListener removes it; the picker tile (id 0) has none.
 */
public final class ImageDeleteAction implements AdapterView.OnItemLongClickListener {
    public final WallpaperLocalView owner;

    public ImageDeleteAction(WallpaperLocalView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        if (id == 0L) {
            return false;
        }
        AlertDialog dialog = new AlertDialog.Builder(v.getContext())
                .setMessage(R.string.delete_wallpaper_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, v.getContext().getString(android.R.string.ok),
                new DeleteImageDialogListener(this, v, dialog));
        dialog.show();
        return true;
    }
}
