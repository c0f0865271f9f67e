/*
 * Lists the theme zips found in the themes folder as a grid, matching each file by name to an
 * entry of the cached theme config. onCreate sets up the grid, its adapter and a long-press
 * delete, then posts MiscActionRunnable 2 onto this view's queue. loadThemes builds a new list on
 * the worker thread and hands it to themes through post, on the UI thread, where the adapter reads
 * it.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import app.ads.ActivityUtil;
import app.dispatch.ActionRunnable;
import app.dispatch.SortComparator;
import app.dispatch.ThemeLatestAdapter;
import app.tasks.MiscActionRunnable;

import com.welrovan.android13.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import model.ThemeItem;
import utils.FileUtils;

/**
 * "Mine" page: the themes downloaded into the themes folder, newest first. reloadThemes reads the
 * folder on a worker thread (ActionRunnable 0 runs loadThemes), which hands the list to the grid.
 */
public class MineThemeView extends TabView {
    public static int displayMode;
    public final ArrayList<ThemeItem> themes = new ArrayList<>();
    public ThemeLatestAdapter adapter;
    public View emptyView;

    public MineThemeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.mine_theme_view, this, true);
    }

    @Override
    public void onCreate() {
        GridView grid = findViewById(R.id.grid_view);
        emptyView = findViewById(R.id.empty_view);
        // The adapter keeps this same list object, so loadThemes refills themes in place rather
        // than replacing it.
        adapter = new ThemeLatestAdapter((Activity) getContext(), themes);
        grid.setNumColumns(getResources().getInteger(R.integer.theme_grid_columns_online));
        grid.setAdapter(adapter);
        // The grid shows emptyView whenever the adapter has no items, for example before the first
        // load ends or when the folder holds no zips.
        grid.setEmptyView(emptyView);
        // A long press asks, then deletes the theme's zip; the store screens reload on the broadcast.
        grid.setOnItemLongClickListener((parent, cell, position, id) -> {
            // The path is built by plain concatenation, so themePath has to end with a separator;
            // the name is read when the press happens, before the dialog opens.
            String zip = ActivityUtil.themePath + themes.get(position).name;
            new AlertDialog.Builder(getContext()).setMessage(R.string.delete_theme_confirm)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        FileUtils.deleteFile(zip);
                        // setPackage limits the broadcast to this app's own receivers.
                        getContext().sendBroadcast(new Intent("com.welrovan.themeaction_uninstalled_theme")
                                .setPackage(getContext().getPackageName()));
                        // Reloads after the delete so the removed zip disappears from the grid.
                        reloadThemes();
                    }).show();
            // Returning true consumes the long press, so no item click follows it.
            return true;
        });
        post(new MiscActionRunnable(this, 2));
    }

    @Override
    public void update() {
        reloadThemes();
    }

    public void reloadThemes() {
        // Each call starts its own thread; when several reloads overlap, the list posted last is
        // the one shown.
        new Thread(new ActionRunnable(this, 0)).start();
    }

    /** Worker thread: the theme zips on disk, with their config entry (previews) when cached. */
    public static void loadThemes(MineThemeView view) {
        // If the config cannot be read or parsed, online stays empty and each file gets a bare
        // ThemeItem.
        ArrayList<ThemeItem> online = new ArrayList<>();
        try {
            String json = ThemeConfigService.getConfigJson(view.getContext());
            if (json != null) {
                online = ThemeConfigService.parseThemes(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<ThemeItem> list = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory; that case is handled
        // as an empty folder.
        File[] files = new File(ActivityUtil.themePath).listFiles();
        for (File file : files == null ? new File[0] : files) {
            // Subfolders and files ending in ".part" are skipped.
            if (!file.isFile() || file.getName().endsWith(".part")) {
                continue;
            }
            ThemeItem theme = null;
            // The loop does not break, so when two config entries share a name, the last one wins.
            for (ThemeItem item : online) {
                if (file.getName().equals(item.name)) {
                    theme = item;
                }
            }
            if (theme == null) {
                theme = new ThemeItem();
                theme.name = file.getName();
                // Built the same way as the package name in parseThemes, so the value does not
                // depend on whether a config entry was found.
                theme.packageName = "com.welrovan.theme." + theme.name;
                theme.available = true;
            }
            // The file's modification time is stored on the item; parseThemes never sets a
            // timestamp, so nothing from the config is overwritten.
            theme.timestamp = file.lastModified();
            list.add(theme);
        }
        Collections.sort(list, new SortComparator(0));
        view.post(() -> {
            view.themes.clear();
            view.themes.addAll(list);
            view.adapter.notifyDataSetChanged();
        });
    }
}
