/*
 * Keeps app icons by component and loads missing ones off the main thread. request queues the
 * waiting view and loads its icon on the shared worker. Each finished load posts
 * flushPendingUpdates to the main thread, which hands every queued view to UiActionRunnable 4 so
 * it tries the cache again.
 */
package com.a13.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import app.dispatch.ActionRunnable;
import app.tasks.UiActionRunnable;
import app.util.AppUtils;

/** App icons by component, loaded off the main thread; the views that wait for one are updated together. */
public final class IconCache {
    public final Context context;
    /**
     * Worker threads write this map and the main thread reads it, hence the concurrent map.
     */
    public final ConcurrentHashMap<ComponentName, Drawable> icons = new ConcurrentHashMap<>();
    public final ArrayList<BubbleTextView> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public IconCache(Context context) {
        this.context = context;
    }

    /** Loads the view's icon on a worker, then flushes the waiting views on the main thread (ActionRunnable 3). */
    public void request(final BubbleTextView view) {
        synchronized (pending) {
            pending.add(view);
        }
        final ComponentName cn = view.component;
        AppUtils.execute(() -> {
            PackageManager pm = context.getPackageManager();
            Drawable icon;
            try {
                icon = pm.getActivityIcon(cn);
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown component still gets the default icon, so the map gets an entry and
                // the view is not requested again.
                icon = pm.getDefaultActivityIcon();
            }
            icons.put(cn, icon);
            handler.post(new ActionRunnable(this, 3));
        }, null);
    }

    public static void flushPendingUpdates(IconCache cache) {
        ArrayList<BubbleTextView> views;
        synchronized (cache.pending) {
            // Copying and clearing under the lock, then posting outside it, lets new requests
            // queue while views update; a view whose icon is still missing goes back through
            // request.
            views = new ArrayList<>(cache.pending);
            cache.pending.clear();
        }
        for (BubbleTextView view : views) {
            view.post(new UiActionRunnable(view, 4));
        }
    }
}
