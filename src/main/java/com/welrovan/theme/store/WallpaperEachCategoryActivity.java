/*
 * Shows the online wallpapers in a grid, filtered case-insensitively by the "category" extra, or
 * all of them when it is absent. On first open loadData runs twice. The first call finds no
 * loadedData, starts a fetch on a worker thread and returns. The handler then stores the JSON and
 * calls loadData again on the main thread to fill wallpaperList, and only then notifies the
 * adapter. The receiver for the theme installed/uninstalled actions stays registered until
 * onDestroy.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.android13.R;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.MultiActionReceiver;
import app.dispatch.WallpaperAdapter;
import model.WallpaperItem;
import util.WallpaperEffects;

/**
 * The online wallpapers of one category (extra "category"; all without it). loadData fills wallpaperList from the
 * list JSON it holds (loadedData), fetching it first when it has none; a tap downloads and opens
 * the wallpaper like the online page.
 */
public class WallpaperEachCategoryActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public ProgressDialog loadingDialog;
    public String loadedData;
    /**
     * The adapter holds this same list (wallpaperAdapter.items), so refilling it here is what the
     * grid shows after notifyDataSetChanged.
     */
    public final List wallpaperList = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BaseAdapter adapter;
    public String category;
    public TextView progressLabel;
    public MultiActionReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_each_category_activity);
        category = getIntent().getStringExtra("category");
        ((TextView) findViewById(R.id.wallpaper_category_title)).setText(category);
        progressLabel = findViewById(R.id.wallpaper_download_progress);
        WallpaperAdapter wallpaperAdapter = new WallpaperAdapter();
        wallpaperAdapter.inflater = LayoutInflater.from(this);
        wallpaperAdapter.context = this;
        wallpaperAdapter.items = wallpaperList;
        // Cells are 4/5 of the screen width tall, so a 1080 px wide screen gives 864 px.
        wallpaperAdapter.itemHeight = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        adapter = wallpaperAdapter;
        GridView grid = findViewById(R.id.wallpaper_category_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);

        receiver = new MultiActionReceiver(this, 0);
        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_uninstalled_theme");
        filter.addAction("com.welrovan.themeaction_installed_theme");
        WallpaperEffects.registerInApp(this, receiver, filter);
        loadData();
    }

    /** Refills wallpaperList from loadedData; without it, fetches that first. */
    public void loadData() {
        if (loadedData == null) {
            new Thread(() -> {
                String json = WallpaperLatestView.fetchList(this);
                // On null (server unreachable) nothing is posted and the list stays empty.
                if (json != null) {
                    handler.post(() -> {
                        // Set before the recursive call, so loadData takes the parse branch
                        // instead of fetching again.
                        loadedData = json;
                        loadData();
                        adapter.notifyDataSetChanged();
                        // Null-checked because nothing in this class creates the dialog.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    });
                }
            }).start();
            return;
        }
        // Cleared first, so repeated calls don't duplicate entries.
        wallpaperList.clear();
        for (WallpaperItem item : WallpaperLatestView.parseList(loadedData, getString(R.string.server_base_url))) {
            // A null category keeps every item; item.category comes from optString, which gives ""
            // for a missing key, so this call never sees null.
            if (category == null || item.category.equalsIgnoreCase(category)) {
                wallpaperList.add(item);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes wallpaperList, the same list the adapter draws from.
        WallpaperLatestView.open(this, (WallpaperItem) wallpaperList.get(position), progressLabel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}

