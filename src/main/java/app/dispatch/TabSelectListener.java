package app.dispatch;

import com.welrovan.theme.store.ThemeTabActivity;

/** Tab listener; kind 1 (the store's categories tab) turns ThemeTabActivity to page 1. */
public final class TabSelectListener implements RippleClickListener {
    public final Object target;
    public final int kind;

    public TabSelectListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
        switch (kind) {
            case 1:
                ((ThemeTabActivity) target).selectPage(1);
                break;
        }
    }
}
