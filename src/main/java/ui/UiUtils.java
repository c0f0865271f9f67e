package ui;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;

/** Sidebar look helpers. */
public final class UiUtils {
    /** The user's sidebar tint (default preference "sidebar_custom_color"); Color.WHITE means none. */
    public static int getCustomColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("sidebar_custom_color", Color.WHITE);
    }
}
