package listener;

import app.dispatch.RippleClickListener;

import com.welrovan.theme.store.ThemeTabActivity;

/** Tab listener; kind 1 (the store's latest tab, the one with the sort button) turns to page 0. */
public final class ThemeSortListener implements RippleClickListener {
    public final Object target;
    public final int kind;

    public ThemeSortListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
        switch (kind) {
            case 1:
                ((ThemeTabActivity) target).selectPage(0);
                break;
        }
    }
}
