package com.welrovan.auto.wallpaper.render;

import android.graphics.Bitmap;
import android.graphics.Rect;

/** The artwork's decoded pixels, from which the renderer takes the region that fits its surface. */
public class BitmapRegionLoader {
    public final Bitmap bitmap;

    public BitmapRegionLoader(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The centred region of b (the artwork or its blurred copy) that fills a width x height surface unstretched. */
    public static Rect regionFor(Bitmap b, int width, int height) {
        int w = b.getWidth(), h = b.getHeight();
        if ((long) w * height > (long) h * width) {
            int cw = Math.max(1, (int) ((long) h * width / height));
            return new Rect((w - cw) / 2, 0, (w + cw) / 2, h);
        }
        int ch = Math.max(1, (int) ((long) w * height / width));
        return new Rect(0, (h - ch) / 2, w, (h + ch) / 2);
    }
}
