/*
 * Deletes a wallpaper when the dialog button is pressed. The clicked view's tag holds a file path
 * with no extension; both the .jpg and the .png file are deleted, the owner's path list is read
 * again, its adapter is notified, and the dialog is cancelled.
 */
package app.dispatch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import utils.FileUtils;

public final class DeleteImageDialogListener implements DialogInterface.OnClickListener {

    public final ImageDeleteAction action;
    public final View v;
    public final AlertDialog dialog;

    public DeleteImageDialogListener(@NonNull ImageDeleteAction action, @NonNull View v,
                                     @NonNull AlertDialog dialog) {
        this.action = action;
        this.v = v;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        // The tag must be set on the view, or toString throws NullPointerException.
        final String path = v.getTag().toString();
        FileUtils.deleteFile(path + ".jpg");
        FileUtils.deleteFile(path + ".png");
        // The list is read again after the delete so that the adapter no longer shows the removed
        // file.
        this.action.owner.wallpaperPaths = FileUtils.getWallpaperPaths();
        this.action.owner.adapter.notifyDataSetChanged();
        this.dialog.cancel();
    }
}
