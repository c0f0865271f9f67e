/*
 * A RecyclerView that shows one FreeStyle widget. onWidgetCreate reads the saved style, picks a
 * layout manager and sets a fresh launch-mode adapter whose listener is this widget. onAppsChanged
 * saves a new app list and rebuilds. While attached, a non-exported receiver for the create action
 * is registered, and it is unregistered on detach.
 */
package freestylewidget;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.dispatch.MultiActionReceiver;
import freestyle.FreeStyleAppAdapter;
import freestyle.FreeStylePrefs;
import freestyle.OnAppsChangeListener;

/**
 * Home-screen widget of app cells laid out in its saved style. ACTION_FREE_STYLE_WIDGET_CREATE
 * (for its appWidgetId) rebuilds it from the saved settings.
 */
public class FreeStyleWidget extends RecyclerView implements OnAppsChangeListener {
    /** The widget whose cell opened the app chooser (request 4001). */
    public static FreeStyleWidget sPendingWidget;
    public int appWidgetId;
    private BroadcastReceiver createReceiver;

    public FreeStyleWidget(Context context) {
        super(context);
        // At construction appWidgetId is still 0, so the widget first shows the settings saved
        // under id 0 until onWidgetCreate runs with the real id.
        onWidgetCreate(appWidgetId);
    }

    public void onWidgetCreate(int appWidgetId) {
        this.appWidgetId = appWidgetId;
        int style = FreeStylePrefs.get(getContext(), "style", appWidgetId);
        // Style 0 gives a 4-column grid, 1 a horizontal row, and any other value a vertical
        // column.
        setLayoutManager(style == 0 ? new GridLayoutManager(getContext(), 4)
                : new LinearLayoutManager(getContext(), style == 1 ? HORIZONTAL : VERTICAL, false));
        FreeStyleAppAdapter adapter = new FreeStyleAppAdapter(getContext(), appWidgetId, 1);
        adapter.listener = this;
        setAdapter(adapter);
    }

    @Override
    public void onAppsChanged(List<ComponentName> apps) {
        // The save must come first: apply() updates the in-memory preferences at once, so the
        // rebuild's new adapter reads the new list.
        FreeStylePrefs.saveApps(getContext(), appWidgetId, apps);
        onWidgetCreate(appWidgetId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new receiver is made on each attach and paired with the unregister on detach, so a
        // re-attached widget never holds two registrations.
        createReceiver = new MultiActionReceiver(this, 5);
        IntentFilter filter = new IntentFilter("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
        // The export flag overload exists from API 33; NOT_EXPORTED keeps other apps from
        // delivering the create action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(createReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(createReceiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(createReceiver);
        super.onDetachedFromWindow();
    }
}
