/*
 * Shows the saved wallpaper paths from FileUtils in a ListView whose rows each hold up to three
 * square thumbnails. update reads the paths again, regroups them into rows and notifies the
 * adapter; it runs on every attach and again through the receiver. A new receiver is created and
 * registered on each attach and is unregistered on detach if the field still holds it.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.welrovan.android13.R;

import java.io.File;
import java.util.ArrayList;

import app.dispatch.ThemeBroadcastReceiver;
import utils.FileUtils;
import util.WallpaperEffects;

/**
 * "My wallpapers" (MineTabActivity's layout, WallpaperTabActivity's tab 2): the saved images in
 * rows of three. While attached, the first wallpaper-changed broadcast reloads them
 * (ThemeBroadcastReceiver 0, which then unregisters itself).
 */
public class MineWallpaperView extends TabView {
    public static final int COLUMNS = 3;
    public final Context context;
    /**
     * Raw list; groupWallpapers casts each element to String, so any other element type throws
     * ClassCastException.
     */
    public ArrayList wallpapers = new ArrayList<>();
    /**
     * Each update replaces this list; the adapter reads the field on every call, so it always sees
     * the latest rows.
     */
    public ArrayList<ArrayList<String>> groupedWallpapers = new ArrayList<>();
    public BaseAdapter adapter;
    public BroadcastReceiver receiver;

    public MineWallpaperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineWallpaperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.mine_wallpaper_view, this, true);
        setUp();
    }

    /** Rows of up to COLUMNS paths, in list order. */
    public static ArrayList<ArrayList<String>> groupWallpapers(ArrayList wallpapers) {
        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        for (int i = 0; i < wallpapers.size(); i++) {
            // A new row starts at every third index: 7 paths start rows at 0, 3 and 6, giving rows
            // of 3, 3 and 1; an empty list gives no rows.
            if (i % COLUMNS == 0) {
                rows.add(new ArrayList<>());
            }
            rows.get(rows.size() - 1).add((String) wallpapers.get(i));
        }
        return rows;
    }

    public final void setUp() {
        // Integer division sets both the row height and each image's side, which keeps the cells
        // square: a width of 1081 gives 360, leaving 1 pixel unused.
        final int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return groupedWallpapers.size();
            }

            @Override
            public Object getItem(int position) {
                return groupedWallpapers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A new row is built on every call; the recycled view is not reused.
                LinearLayout row = new LinearLayout(context);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                for (String path : groupedWallpapers.get(position)) {
                    ImageView image = new ImageView(context);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // A short last row leaves its remaining width empty, with the images packed to
                    // the left.
                    row.addView(image, new LinearLayout.LayoutParams(size, size));
                    Glide.with(image).load(new File(path)).placeholder(R.drawable.ic_wallpaper_default_images).into(image);
                }
                return row;
            }
        };
        ((ListView) findViewById(R.id.mine_wallpaper_list)).setAdapter(adapter);
    }

    @Override
    public void onCreate() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloading on attach picks up files that changed while the view was detached.
        update();
        // Each attach creates and registers a new receiver; the earlier one was dropped on detach.
        receiver = new ThemeBroadcastReceiver(this, 0);
        WallpaperEffects.registerInApp(context, receiver, new IntentFilter(WallpaperEffects.ACTION_WALLPAPER_CHANGED));
    }

    @Override
    public void update() {
        wallpapers = FileUtils.getWallpaperPaths();
        groupedWallpapers = groupWallpapers(wallpapers);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The receiver may already have unregistered itself after its one reload.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field stops a later detach from unregistering the same receiver again,
            // which would throw IllegalArgumentException.
            receiver = null;
        }
    }
}
