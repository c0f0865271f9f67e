/*
 * Handles item clicks in the local wallpaper grid. The item with id 0 opens the system image
 * picker for several images. Any other item opens WallpaperSetActivity for the file at
 * wallpaperPaths[position - 1]. Both launches use request code 1, so their results come back to
 * the same activity.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.welrovan.theme.store.WallpaperLocalView;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.File;

public final class WallpaperPickClickListener implements AdapterView.OnItemClickListener {

    public final WallpaperLocalView view;

    public WallpaperPickClickListener(@NonNull WallpaperLocalView owner) {
        this.view = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The picker entry is found by its id, not its position, so the adapter must report id 0
        // for it only.
        if (id == 0L) {
            Intent intent;
            ComponentName componentName;

            // One device brand, matched against Build.BRAND, gets GET_CONTENT. Every other brand
            // gets OPEN_DOCUMENT with the openable category. Both allow multiple images.
            if (!TextUtils.equals("Xiaomi", Build.BRAND)) {
                intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);

                componentName = intent.resolveActivity(
                        this.view.activity.getPackageManager());

                // When no activity resolves the intent, it is wrapped in a chooser with an empty
                // title. Otherwise it is pinned to the resolved component, so no chooser is shown.
                if (null == componentName) {
                    intent = Intent.createChooser(intent, "");
                } else {
                    intent.setComponent(componentName);
                }
            } else {
                intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);

                componentName = intent.resolveActivity(
                        this.view.activity.getPackageManager());

                if (null == componentName) {
                    intent = Intent.createChooser(intent, "");
                } else {
                    intent.setComponent(componentName);
                }
            }

            this.view.activity.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(this.view.getContext(), WallpaperSetActivity.class);
            intent.setData(Uri.fromFile(new File(
                    (String) this.view.wallpaperPaths.get(position - 1))));
            this.view.activity.startActivityForResult(intent, 1);
        }
    }
}
