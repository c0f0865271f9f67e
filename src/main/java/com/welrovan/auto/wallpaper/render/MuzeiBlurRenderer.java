package com.welrovan.auto.wallpaper.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceHolder;

import app.tasks.UiActionRunnable;

/**
 * Draws the artwork with Canvas on a SurfaceHolder, blurred (a small copy drawn back up with filtering,
 * dimmed) or sharp. Its methods run on the handler's thread; a changed blur state is drawn when the
 * posted UiActionRunnable type 10 applies it. As a SurfaceHolder.Callback it redraws a new surface.
 */
public class MuzeiBlurRenderer implements SurfaceHolder.Callback {
    /** How many times smaller the blurred copy is: the larger, the stronger the blur. */
    private static final int BLUR_SCALE = 12;

    /** The target state; set at once by setIsBlurred, since callers read it right after. */
    public boolean blurred = true;
    public final SurfaceHolder holder;
    public final Handler handler;
    public BitmapRegionLoader loader;
    public Bitmap blurredBitmap;
    private boolean changesPending;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public MuzeiBlurRenderer(SurfaceHolder holder, Handler handler) {
        this.holder = holder;
        this.handler = handler;
    }

    /** Swaps in a new artwork. */
    public void setBitmapRegionLoader(BitmapRegionLoader loader) {
        this.loader = loader;
        refreshBlur();
    }

    /** Recomputes the blurred copy of the artwork and redraws. */
    public void refreshBlur() {
        Bitmap b = loader == null ? null : loader.bitmap;
        blurredBitmap = b == null ? null : Bitmap.createScaledBitmap(b,
                Math.max(1, b.getWidth() / BLUR_SCALE), Math.max(1, b.getHeight() / BLUR_SCALE), true);
        draw();
    }

    /** Canvas drawing switches at once, so animate has no effect. */
    public void setIsBlurred(boolean isBlurred, boolean animate) {
        blurred = isBlurred;
        if (!changesPending) {
            changesPending = true;
            handler.post(new UiActionRunnable(this, 10));
        }
    }

    public void applyPendingChanges() {
        changesPending = false;
        draw();
    }

    /** Draws the current state; does nothing while there is no surface to draw on. */
    public void draw() {
        Canvas c = holder.lockCanvas();
        if (c == null) return;
        try {
            c.drawColor(Color.BLACK);
            Bitmap b = blurred ? blurredBitmap : loader == null ? null : loader.bitmap;
            if (b != null) {
                Rect src = BitmapRegionLoader.regionFor(b, c.getWidth(), c.getHeight());
                c.drawBitmap(b, src, new Rect(0, 0, c.getWidth(), c.getHeight()), paint);
                if (blurred) c.drawColor(0x40000000);
            }
        } finally {
            holder.unlockCanvasAndPost(c);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder h) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) {
    }
}
