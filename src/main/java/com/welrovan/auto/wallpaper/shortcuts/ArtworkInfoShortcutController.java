package com.welrovan.auto.wallpaper.shortcuts;

import android.content.Context;
import android.os.Build;

import com.welrovan.auto.wallpaper.room.Artwork;

import app.tasks.DispatchRunnable;

/** Keeps the "artwork_info" launcher shortcut in step with the current artwork (DispatchRunnable kind 6). */
public class ArtworkInfoShortcutController {
    public final Context context;

    public ArtworkInfoShortcutController(Context context) {
        this.context = context;
    }

    /** Call off the main thread (ShortcutManager calls are IPC) when the current artwork changes; no shortcuts below API 25. */
    public void onArtworkChanged(Artwork artwork) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) new DispatchRunnable(6, this, artwork).run();
    }
}
