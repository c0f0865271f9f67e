package app.dispatch;

import com.welrovan.theme.store.ThemeTabActivity;

/**
 * Tab listener of ThemeTabActivity: the kind is the tab's page, 0 for the latest tab (the one with the sort
 * button) and 1 for the categories tab.
 */
public final class TabSelectListener implements RippleClickListener {
    public final Object target;
    public final int kind;

    public TabSelectListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
        ((ThemeTabActivity) target).selectPage(kind);
    }
}
