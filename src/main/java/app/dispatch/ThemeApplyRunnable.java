/*
 * Applies a theme in up to two passes. The first pass looks up the theme package's wallpaper and,
 * if one is found and not yet set, applies it, marks wallpaperSet and reposts itself 500 ms later
 * on the decor view's handler. The next pass skips the wallpaper because of that flag, resets it,
 * and broadcasts the apply intent to this app.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.welrovan.theme.store.ThemeApplyActivity;

import model.ThemeItem;
import utils.DisplayUtils;

public final class ThemeApplyRunnable implements Runnable {
    public final ThemeApplyActivity activity;
    public final int position;

    public ThemeApplyRunnable(ThemeApplyActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        ThemeApplyActivity activity = this.activity;
        ThemeItem themeItem = activity.themeData;
        String packageName = themeItem.packageName;
        boolean pending = false;
        try {
            // If the package is missing, this throws and is
            // only logged, so the apply step below still runs.
            Resources resources = activity.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY).getResources();
            // getIdentifier returns 0 when no resource matches, so the > 0 checks skip a theme
            // without a wallpaper.
            int identifier = resources.getIdentifier("theme_wallpaper", "string", packageName);
            if (identifier > 0) {
                // The string resource's value is itself the drawable's name, looked up in the same
                // package.
                int drawableIdentifier = resources.getIdentifier(resources.getString(identifier), "drawable", packageName);
                if (drawableIdentifier > 0 && !activity.wallpaperSet) {
                    DisplayUtils.applyWallpaper(activity, resources, drawableIdentifier);
                    pending = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The theme's wallpaper was just set: apply the theme itself on the next run
        if (pending) {
            activity.wallpaperSet = true;
            activity.getWindow().getDecorView().getHandler().postDelayed(this, 500L);
            return;
        }
        activity.wallpaperSet = false;
        try {
            // The broadcast goes out only while themeItem.applied is false; once a send returns
            // without throwing the flag is set, so later runs send nothing.
            if (!themeItem.applied) {
                Intent intent = new Intent(activity.getPackageName() + ".ACTION_APPLY_THEME");
                intent.putExtra("EXTRA_THEME_PKG", themeItem.packageName);
                intent.putExtra("EXTRA_THEME_NAME", themeItem.name);
                String iconShape = activity.iconShape;
                if (iconShape != null) {
                    intent.putExtra("EXTRA_THEME_ICONSHAPE", iconShape);
                    intent.putExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", activity.iconShapeFillAll);
                }
                // setPackage limits delivery to receivers in this app.
                intent.setPackage(activity.getPackageName());
                intent.putExtra("theme_data", activity.themeData);
                intent.putExtra("position", this.position);
                activity.sendBroadcast(intent);
            }
            themeItem.applied = true;
        } catch (Exception unused) {
        }
    }
}
