package app.dispatch;

import android.widget.PopupWindow;

import com.welrovan.theme.store.NewThemeTabActivity;

/** The filter popup went away: the window behind it fades back in, off the UI thread. */
public final class FilterDismissListener implements PopupWindow.OnDismissListener {
    public final NewThemeTabActivity activity;

    public FilterDismissListener(NewThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        new Thread(new AlphaFadeRunnable(activity, false)).start();
    }
}
