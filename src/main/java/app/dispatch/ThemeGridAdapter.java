package app.dispatch;

import com.welrovan.theme.store.ThemeEachCategoryActivity;

import java.util.ArrayList;

/**
 * The themes of one category, in cells wired as in the latest grid. The list is the activity's,
 * refilled in place by loadThemes.
 */
public final class ThemeGridAdapter extends ThemeLatestAdapter {

    public ThemeGridAdapter(ThemeEachCategoryActivity activity, ArrayList themes) {
        super(activity, themes);
    }

    /** Drops the activity and the list; safe to call twice. */
    public final void release() {
        activity = null;
        items = null;
    }
}
