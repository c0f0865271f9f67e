/*
 * Tab page that lists the latest online themes in a grid. The host calls onCreate to find the
 * views, start a load and attach an adapter over the items list. update reloads and refreshes the
 * adapter, and first shows a toast when nothing has loaded and there is no network. Each load goes
 * through AppUtils.loadList with a success callback and a failure callback that share a fresh
 * source list.
 */
package com.welrovan.theme.store;

import app.dispatch.ThemeLatestAdapter;
import app.dispatch.ThemeLoadFailCallback;
import app.dispatch.ThemeLoadSuccessCallback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;


import com.welrovan.android13.R;

import app.util.AppUtils;

import java.util.ArrayList;

public class ThemeLatestView extends TabView {

    public final Activity activity;

    public static final int DEFAULT_INDEX = 0;

    public final ArrayList items = new ArrayList<>();
    public ThemeLatestAdapter adapter;

    public GridView gridView;
    public View loadingView;

    public int loadCount = 0;

    public ThemeLatestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeLatestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The context is cast to Activity, so this view can only be built from an Activity
        // context.
        activity = (Activity) context;
        LayoutInflater.from(activity).inflate(R.layout.theme_latest_view, this, true);
    }

    public final void loadThemes() {
        // refresh
        final ArrayList srcList = new ArrayList();
        // A new srcList is made on every call, so the two callbacks of one load share a list that
        // no other load touches.
        AppUtils.loadList(new ThemeLoadSuccessCallback(0, this, srcList),
                new ThemeLoadFailCallback(this, srcList));
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onCreate() {
        gridView = findViewById(R.id.grid_view);
        loadingView = findViewById(R.id.progress_loading);

        // The load starts before the adapter exists; the adapter is then built over the items
        // list.
        loadThemes();

        adapter = new ThemeLatestAdapter(activity, items);
        adapter.showAll = true;
        gridView.setNumColumns(activity.getResources().getInteger(R.integer.theme_grid_columns_online));
        gridView.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        if (adapter != null) {
            // Drops the adapter's references to the activity and the loading view when the page
            // goes away.
            adapter.activity = null;
            adapter.loadingView = null;
        }
    }

    @Override
    public final void update() {
        // The toast shows only when no items are loaded and the network is down; the reload and
        // adapter refresh run either way.
        if (AppUtils.isEmpty(items)) {
            if (!AppUtils.isNetworkAvailable(activity)) {
                AppUtils.makeToast(activity, Toast.LENGTH_SHORT, "Network is not available, please check").show();
            }
        }
        loadThemes();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
