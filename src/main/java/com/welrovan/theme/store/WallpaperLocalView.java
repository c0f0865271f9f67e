/*
 * Shows the saved wallpapers as a grid, with one extra leading tile for picking from the gallery.
 * onCreate reads the path list once and builds an adapter that maps grid position p to path p − 1.
 * It then attaches a click handler and a long-click handler, each given this view. The adapter
 * reads the wallpaperPaths field on every call, so update only has to replace the field and notify
 * for the grid to show the new list.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welrovan.android13.R;

import java.io.File;
import java.util.List;

import app.dispatch.ImageDeleteAction;
import app.dispatch.WallpaperPickClickListener;
import utils.FileUtils;

/**
 * Local wallpapers: tile 0 (id 0) opens the system image picker, tile k the saved image
 * wallpaperPaths[k - 1]; a long press on a saved image offers to delete it.
 */
public class WallpaperLocalView extends TabView {
    public final Activity activity;
    public List wallpaperPaths;
    public GridView grid;
    public BaseAdapter adapter;

    public WallpaperLocalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The constructor needs an Activity as its context; any other context type fails this
        // cast.
        activity = (Activity) context;
        // The layout is attached to this view, so findViewById in onCreate finds its grid.
        LayoutInflater.from(context).inflate(R.layout.wallpaper_local_view, this, true);
    }

    @Override
    public void onCreate() {
        grid = findViewById(R.id.wallpaper_local_grid);
        wallpaperPaths = FileUtils.getWallpaperPaths();
        // Tiles are half the screen width tall, for example 540 px on a 1080 px wide screen. The
        // value is fixed when onCreate runs.
        final int tileHeight = getResources().getDisplayMetrics().widthPixels / 2;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // One more than the saved paths, for the picker tile, so an empty folder still
                // shows one tile.
                return wallpaperPaths.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position == 0 ? null : wallpaperPaths.get(position - 1);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Every tile this adapter makes is an ImageView, so a recycled view can be cast
                // back and reused.
                ImageView tile = view != null ? (ImageView) view : new ImageView(activity);
                tile.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tileHeight));
                tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (position == 0) {
                    // A recycled tile may still have a Glide load pending; clearing it stops a
                    // late image from replacing the picker icon.
                    Glide.with(tile).clear(tile);
                    tile.setImageResource(R.drawable.ic_wallpaper_pick_gallery);
                    // A null tag marks the picker tile; saved tiles carry their path in the tag.
                    tile.setTag(null);
                } else {
                    String path = (String) wallpaperPaths.get(position - 1);
                    // The placeholder shows until Glide has decoded the file.
                    Glide.with(tile).load(new File(path)).placeholder(R.drawable.ic_wallpaper_default_images).into(tile);
                    // The delete step adds ".jpg" / ".png" back to the tag.
                    tile.setTag(path.substring(0, path.lastIndexOf('.')));
                }
                return tile;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new WallpaperPickClickListener(this));
        grid.setOnItemLongClickListener(new ImageDeleteAction(this));
    }

    /** Rereads the saved folder. */
    @Override
    public void update() {
        wallpaperPaths = FileUtils.getWallpaperPaths();
        // The adapter reads the new list on its next count and view calls.
        adapter.notifyDataSetChanged();
    }
}
