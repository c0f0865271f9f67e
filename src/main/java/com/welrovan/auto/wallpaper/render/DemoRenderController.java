package com.welrovan.auto.wallpaper.render;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.welrovan.android13.R;

import app.dispatch.ActionRunnable;

/**
 * The blur demo, played once: the bundled demo artwork shows blurred, unblurs after a moment
 * (ActionRunnable kind 8) and is blurred again 6 s later (MiscActionRunnable type 10).
 */
public class DemoRenderController extends RenderController {
    public DemoRenderController(Context context, MuzeiBlurRenderer renderer) {
        super(renderer);
        queue(new BitmapRegionLoader(BitmapFactory.decodeResource(context.getResources(), R.drawable.auto_wallpaper_demo)));
        handler.postDelayed(new ActionRunnable(this, 8), 2000);
    }
}
