/*
 * Serves the bundled default layout as a one-column cursor. onCreate starts DispatchRunnable 4 on
 * a worker with the context and its assets. loadFromAssets reads default_layout.txt and refills
 * the static defaultLayout under its lock, keeping each non-blank line trimmed. query takes the
 * same lock and, while the list is still empty, loads it itself before copying the lines into
 * rows. insert, update and delete change nothing and report nothing changed.
 */
package com.a13.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;

import app.tasks.DispatchRunnable;
import app.util.AppUtils;
import utils.FileUtils;

/** The launcher's data provider: on its first load it reads the bundled default layout (DispatchRunnable 4). */
public class LauncherProvider extends ContentProvider {
    /** The default layout's apps, one flattened component name a line of assets/default_layout.txt. */
    public static final ArrayList<String> defaultLayout = new ArrayList<>();
    public static final Uri CONTENT_URI = Uri.parse("content://com.welrovan.android13.launcher.settings/default_layout");

    @Override
    public boolean onCreate() {
        AppUtils.execute(new DispatchRunnable(4, getContext(), getContext().getAssets()), null);
        return true;
    }

    public static void loadFromAssets(Context context, AssetManager assets) {
        try {
            // The whole asset is read as one string; if opening or reading throws, the list is
            // left as it was, since clear comes later.
            String text = FileUtils.readStream(assets.open("default_layout.txt"));
            synchronized (defaultLayout) {
                defaultLayout.clear();
                // Trimming drops a trailing carriage return and spaces, and blank lines are
                // skipped: "a/.B\r\n\r\nc/.D" gives ["a/.B", "c/.D"].
                for (String line : text.split("\n")) {
                    if (!line.trim().isEmpty()) {
                        defaultLayout.add(line.trim());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The default layout, a component a row; read at once when the first load hasn't run yet. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        synchronized (defaultLayout) {
            // Also covers an asset that failed or had no lines, in which case every query reads it
            // again. The nested synchronized in loadFromAssets is on the same object and
            // re-enters, since Java monitors are reentrant.
            if (defaultLayout.isEmpty()) {
                loadFromAssets(getContext(), getContext().getAssets());
            }
            // One column, "component", one row per layout line, in file order.
            MatrixCursor cursor = new MatrixCursor(new String[] {"component"});
            for (String line : defaultLayout) {
                cursor.addRow(new Object[] {line});
            }
            return cursor;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
