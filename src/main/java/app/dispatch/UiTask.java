package app.dispatch;

import com.example.search.SearchActivity;

import app.launcher.adapters.EventCallback;

/** UI-thread step after a background job; kind 6: the hot words were saved, redraw the search screen. */
public final class UiTask implements Runnable {
    public final Object target;
    public final int kind;

    public UiTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((SearchActivity) ((EventCallback) target).second).updateViews();
        }
    }
}
