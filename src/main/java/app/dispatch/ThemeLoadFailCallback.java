package app.dispatch;

import android.view.View;

import com.welrovan.theme.store.ThemeLatestView;

import java.util.ArrayList;

/** Failure end of AppUtils.loadList (UI thread): the loader goes, the shown themes stay. */
public final class ThemeLoadFailCallback {
    public final ThemeLatestView view;
    public final ArrayList srcList;

    public ThemeLoadFailCallback(ThemeLatestView view, ArrayList srcList) {
        this.view = view;
        this.srcList = srcList;
    }

    public final void onFail() {
        view.loadingView.setVisibility(View.GONE);
    }
}
