/*
 * Builds a paged grid of the launchable apps. onCreate loads them into the shared static list,
 * adds enough empty pages for rows × columns cells each, fills only the first page itself and
 * posts DispatchRunnable 8 for the rest. The scrubber gets the page container, the page size and
 * the titles in the same sorted order, so its letter start positions are indices into apps.
 */
package com.welrovan.select.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.DispatchRunnable;
import com.welrovan.android13.R;
import com.welrovan.select.view.BaseRecyclerViewScrubber;
import com.welrovan.select.view.PageLayout;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.ClickListener;
import app.dispatch.ViewClickDispatcher;
import appselect.AppItem;
import select.AppClickListener;

/**
 * The installed apps in pages of rows x columns cells; a tap ticks an app. Started for a result, Done
 * returns the ticked components ("extra_selected"), Cancel RESULT_CANCELED.
 */
public class SelectAppsActivity extends Activity {
    /**
     * Static, so code outside this activity can reach it; each onCreate replaces it with a fresh
     * load.
     */
    public static List<AppItem> apps = new ArrayList<>();
    public boolean isSelectMode;
    public int rows = 4;
    public int columns = 4;
    public ViewGroup pageContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_select_activity);
        // getCallingActivity is non-null only when this activity was started for a result.
        isSelectMode = getCallingActivity() != null;
        apps = loadApps(this);
        pageContainer = findViewById(R.id.app_select_pages);
        int perPage = rows * columns;
        // Adds one page per started block of rows × columns apps, and always at least one. With 16
        // cells and 35 apps, pages 0, 1 and 2 are added; with no apps, page 0 alone.
        for (int page = 0; page == 0 || page * perPage < apps.size(); page++) {
            pageContainer.addView(new PageLayout(this));
        }
        // the same cells DispatchRunnable 8 makes for the following pages
        int size = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) / 4;
        PageLayout first = (PageLayout) pageContainer.getChildAt(0);
        // Stops at whichever comes first, the page's cell count or the app count.
        for (int slot = 0; slot < perPage && slot < apps.size(); slot++) {
            AppItem item = apps.get(slot);
            View cell = LayoutInflater.from(this).inflate(R.layout.app_select_apps_item, first, false);
            ImageView check = cell.findViewById(R.id.app_select_item_check);
            check.setImageResource(item.selected ? R.drawable.app_check : R.drawable.app_uncheck);
            ((ImageView) cell.findViewById(R.id.app_select_item_iv)).setImageBitmap(item.icon);
            ((TextView) cell.findViewById(R.id.app_select_item_tv)).setText(item.title);
            cell.setOnClickListener(new AppClickListener(this, item, check, 0));
            // Slots fill row by row: with 4 columns, slot 5 is cell (1, 1). Each cell is a square
            // a quarter of the screen's shorter side, e.g. 270 px on a 1080 × 2400 screen, so
            // PageLayout places slot 5 at (270, 270).
            ViewGroup.MarginLayoutParams params = new PageLayout.LayoutParams(slot % columns, slot / columns);
            params.width = params.height = size;
            first.addView(cell, params);
        }
        // Posted, so it runs on a later turn of the main thread's queue, after onCreate has
        // returned.
        pageContainer.post(new DispatchRunnable(this, 8));
        BaseRecyclerViewScrubber scrubber = findViewById(R.id.app_select_scrubber);
        scrubber.sectionIndicator = findViewById(R.id.app_select_section);
        scrubber.pagedView = pageContainer;
        scrubber.pageSize = perPage;
        ArrayList<CharSequence> titles = new ArrayList<>();
        for (AppItem item : apps) {
            titles.add(item.title);
        }
        scrubber.setItems(titles);
        findViewById(R.id.ok).setOnClickListener(new ViewClickDispatcher(this, 8));
        findViewById(R.id.cancel).setOnClickListener(new ClickListener(this, 11));
    }

    /** The launchable apps, sorted by title, with their icons drawn to bitmaps. */
    public static ArrayList<AppItem> loadApps(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<AppItem> items = new ArrayList<>();
        // Icons are drawn at 48 dp: at density 2.75 that is 132 px square.
        int px = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            AppItem item = new AppItem();
            item.component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            item.title = info.loadLabel(pm);
            item.icon = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
            Drawable icon = info.loadIcon(pm);
            icon.setBounds(0, 0, px, px);
            icon.draw(new Canvas(item.icon));
            items.add(item);
        }
        // Sorting while ignoring case keeps titles with the same first letter together. The
        // scrubber needs this, since each letter keeps only its first index.
        items.sort((a, b) -> a.title.toString().compareToIgnoreCase(b.title.toString()));
        return items;
    }
}
