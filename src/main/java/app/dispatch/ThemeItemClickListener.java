/*
 * Opens a theme from the list. For an available theme, the download screen opens when the local
 * zip is missing and a download URL is set; otherwise the apply screen opens with the theme and
 * its list position. For a theme that is not available, the app with the theme's package name is
 * opened instead.
 */
package app.dispatch;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.ads.ActivityUtil;
import model.ThemeItem;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import utils.DisplayUtils;

import java.io.File;

public final class ThemeItemClickListener implements View.OnClickListener {

    public final ThemeItemHolder holder;

    public final ThemeItem theme;

    public final int position;

    public ThemeItemClickListener(@NonNull ThemeItemHolder holder, @NonNull  ThemeItem theme, int position) {
        this.holder = holder;
        this.theme = theme;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (this.theme.available) {
            // The path is themePath and the theme name joined with no separator, so themePath must
            // end with one.
            File localThemeZip = new File(ActivityUtil.themePath + this.theme.name);
            boolean isLocalThemeZipExists = localThemeZip.exists();
            boolean isDownloadUrlEmpty = TextUtils.isEmpty(theme.downloadUrl);
            Intent intent;

            // Example: with no zip and a URL set, the download screen opens. With a zip present,
            // or with no URL, the apply screen opens, even when the zip is missing.
            if (!isLocalThemeZipExists && !isDownloadUrlEmpty) {
                intent = new Intent(holder.activity, ThemeDownloadActivity.class);
                intent.putExtra("theme_data", theme);
            } else {
                intent = new Intent(holder.activity, ThemeApplyActivity.class);
                intent.putExtra("theme_data", theme);
                intent.putExtra("position", position);
            }
            holder.activity.startActivity(intent);
        } else {
            DisplayUtils.openApp(this.holder.activity, this.theme.packageName);
        }
    }
}
