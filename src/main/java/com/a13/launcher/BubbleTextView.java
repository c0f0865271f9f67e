package com.a13.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import app.tasks.DispatchRunnable;
import device.DeviceUtil;

/** A launcher icon: the app's label with its icon from the IconCache on top. */
public class BubbleTextView extends TextView {
    public ComponentName component;
    public IconCache iconCache;

    public BubbleTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /** Shows the label now; the icon follows from the cache (DispatchRunnable 2). */
    public void applyFromApp(ComponentName cn, CharSequence label, IconCache cache) {
        component = cn;
        iconCache = cache;
        setText(label);
        post(new DispatchRunnable(2, this, cache));
    }

    /** Sets the cached icon, or asks the cache to load it and update this view later. */
    public static void applyIconCache(BubbleTextView view, IconCache cache) {
        Drawable icon = cache.icons.get(view.component);
        if (icon == null) {
            cache.request(view);
            return;
        }
        int size = DeviceUtil.dpToPx(48f, view.getResources().getDisplayMetrics());
        icon.setBounds(0, 0, size, size);
        view.setCompoundDrawables(null, icon, null, null);
    }

    /** The icon this view waited for is loaded (UiActionRunnable 4). */
    public static void runPendingUpdate(BubbleTextView view) {
        applyIconCache(view, view.iconCache);
    }
}
