/*
 * Routes a view click to an action picked by kind, with target cast to the screen that kind
 * expects: a theme-selection toast, a folder picker for the gallery settings, or navigating up
 * from the about screen.
 */
package app.tasks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.a13.launcher.welcomeguide.ThemeSelectFragment;
import com.google.android.material.snackbar.Snackbar;
import com.welrovan.android13.R;
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import com.welrovan.auto.wallpaper.settings.AboutActivity;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * target must match kind: ThemeSelectFragment for 0, GallerySettingsActivity for 3,
     * AboutActivity for any other value.
     */
    public ClickHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ThemeSelectFragment themeSelectFragment = (ThemeSelectFragment) this.target;
                Toast.makeText(themeSelectFragment.getActivity(), themeSelectFragment.getResources().getString(R.string.quick_set_theme_toast), Toast.LENGTH_SHORT).show();
                return;
            case 3:
                GallerySettingsActivity gallerySettingsActivity = (GallerySettingsActivity) this.target;
                // Opens the system picker for a document tree; the result comes back to the
                // activity under request code 2.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                try {
                    gallerySettingsActivity.startActivityForResult(intent, 2);
                    // The hint toast follows the launch while the preference is unset or true,
                    // since it defaults to true.
                    if (gallerySettingsActivity.getSharedPreferences("GallerySettingsActivity", Context.MODE_PRIVATE).getBoolean("show_internal_storage_message", true)) {
                        Toast.makeText(gallerySettingsActivity, R.string.gallery_internal_storage_message, Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                } catch (ActivityNotFoundException unused) {
                    Snackbar.make(gallerySettingsActivity.contentView, R.string.gallery_add_folder_error, Snackbar.LENGTH_LONG).show();
                    gallerySettingsActivity.refreshState(true);
                    return;
                }
            default:
                AboutActivity aboutActivity = (AboutActivity) this.target;
                aboutActivity.onNavigateUp();
                return;
        }
    }
}
