package com.a13.launcher.allapps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.a13.launcher.BubbleTextView;
import com.a13.launcher.IconCache;
import com.a13.launcher.LauncherModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Consumer;

import app.dispatch.SortComparator;
import app.favorites.FavoriteDatabase;
import app.favorites.FavoriteEntry;
import app.tasks.DispatchRunnable;
import app.tasks.TaskRunnable;
import app.util.AppUtils;
import device.DeviceUtil;

/**
 * All apps under a row of the recent ones. A tap launches the app and records it in the favorites
 * (DispatchRunnable 5); each reload of the favorites (TaskRunnable 9) rebuilds the recent row.
 */
public class AllAppsContainerView extends LinearLayout implements Consumer<ArrayList<ResolveInfo>>, View.OnClickListener {
    public final LinearLayout recentRow;
    public final GridLayout appsGrid;
    public final LauncherModel model;
    public final IconCache iconCache;
    public final FavoriteDatabase favorites;

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recentRow = new LinearLayout(context);
        addView(recentRow);
        appsGrid = new GridLayout(context);
        appsGrid.setColumnCount(4);
        addView(appsGrid);
        model = new LauncherModel(context);
        iconCache = new IconCache(context);
        favorites = new FavoriteDatabase(context);
        favorites.listeners.add(this);
        model.load(this);
        AppUtils.execute(new TaskRunnable(favorites, 9), null);
    }

    @Override
    public void accept(ArrayList<ResolveInfo> apps) {
        appsGrid.removeAllViews();
        for (ResolveInfo info : apps) {
            ComponentName cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            appsGrid.addView(icon(cn, info.loadLabel(getContext().getPackageManager())));
        }
    }

    /** An app icon that launches the app and records it in the favorites (the hotseat uses it too). */
    public BubbleTextView icon(ComponentName cn, CharSequence label) {
        BubbleTextView view = new BubbleTextView(getContext());
        view.applyFromApp(cn, label, iconCache);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        ComponentName cn = ((BubbleTextView) v).component;
        DeviceUtil.startActivitySafely(getContext(),
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn));
        AppUtils.execute(new DispatchRunnable(5, favorites, cn), null);
    }

    /** Called on a worker: sorts a copy (most launched, then latest first) and rebuilds the row on the UI thread. */
    public void onRecentChange() {
        final ArrayList<FavoriteEntry> recent;
        synchronized (favorites.entries) {
            recent = new ArrayList<>(favorites.entries);
        }
        Collections.sort(recent, new SortComparator(2));
        final PackageManager pm = getContext().getPackageManager();
        final ArrayList<CharSequence> labels = new ArrayList<>();
        for (FavoriteEntry entry : recent) {
            try {
                labels.add(pm.getActivityInfo(entry.componentName, 0).loadLabel(pm));
            } catch (PackageManager.NameNotFoundException e) {
                labels.add(entry.packageName);
            }
        }
        post(() -> {
            recentRow.removeAllViews();
            for (int i = 0; i < Math.min(4, recent.size()); i++) {
                recentRow.addView(icon(recent.get(i).componentName, labels.get(i)));
            }
        });
    }

    /** Called on a worker after the favorites reload: the installed apps are queried again. */
    public void onAppInstallChange() {
        model.load(this);
    }
}
