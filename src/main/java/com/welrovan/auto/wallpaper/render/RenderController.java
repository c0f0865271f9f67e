package com.welrovan.auto.wallpaper.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.welrovan.auto.wallpaper.room.Artwork;

import app.dispatch.ActionRunnable;

/** Feeds the renderer its artwork: a loader is queued and handed over on the renderer's handler (ActionRunnable kind 9). */
public class RenderController {
    public final MuzeiBlurRenderer renderer;
    public final Handler handler;
    public BitmapRegionLoader queuedLoader;

    public RenderController(MuzeiBlurRenderer renderer) {
        this.renderer = renderer;
        this.handler = renderer.handler;
    }

    /** Queues the artwork; a later queue before the hand-over replaces it. */
    public void queue(BitmapRegionLoader loader) {
        queuedLoader = loader;
        handler.post(new ActionRunnable(this, 9));
    }

    /** Decodes the current artwork's image off the main thread and queues it; no saved artwork, no change. */
    public void reloadCurrentArtwork(Context context) {
        String path = Artwork.imageFile(context).getPath();
        new Thread(() -> {
            Bitmap b = BitmapFactory.decodeFile(path);
            if (b != null) queue(new BitmapRegionLoader(b));
        }).start();
    }
}
