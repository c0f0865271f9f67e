package app.dispatch;

import android.app.Activity;

/**
 * One grid cell of a theme list: the host activity (the click listeners start screens from it,
 * and a ThemeTabActivity host can turn to its categories page) and the like listener's scratch.
 */
public final class ThemeItemHolder {
    public Activity activity;
    public int likeNum;
    public boolean isLike;
}
