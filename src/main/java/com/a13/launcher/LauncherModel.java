/*
 * Keeps the list of launcher activities in apps. load queries the package manager on a worker
 * through AppUtils.execute and refills apps under its own lock. It then posts DispatchRunnable 3
 * to the main looper. notifyConsumer gives a consumer a copy taken under that same lock.
 */
package com.a13.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.function.Consumer;

import app.tasks.DispatchRunnable;
import app.util.AppUtils;

/** The launchable apps, queried off the main thread and handed to a consumer on it (DispatchRunnable 3). */
public final class LauncherModel {
    public final Context context;
    public final ArrayList<ResolveInfo> apps = new ArrayList<>();
    /**
     * Bound to the main looper, so the post reaches the UI thread whichever worker thread load
     * runs on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LauncherModel(Context context) {
        this.context = context;
    }

    public void load(final Consumer<ArrayList<ResolveInfo>> consumer) {
        AppUtils.execute(() -> {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // Clear and addAll share one lock, so a reader that locks apps sees the old list or
            // the new one, never the empty state in between.
            synchronized (apps) {
                apps.clear();
                apps.addAll(context.getPackageManager().queryIntentActivities(main, 0));
            }
            // Posted after the lock is released, so the main thread can take it when it copies the
            // list.
            handler.post(new DispatchRunnable(3, this, consumer));
        }, null);
    }

    @SuppressWarnings("unchecked")
    public static void notifyConsumer(LauncherModel model, Consumer<?> consumer) {
        // accept runs while this lock is held, so a slow consumer holds up the refill of a
        // concurrent load.
        synchronized (model.apps) {
            ((Consumer<ArrayList<ResolveInfo>>) consumer).accept(new ArrayList<>(model.apps));
        }
    }
}
