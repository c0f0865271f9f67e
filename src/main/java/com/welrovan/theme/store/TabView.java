package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page of the store: subclasses inflate into this view. onCreate finds views and loads, update
 * refreshes, onDestroy drops references.
 */
public abstract class TabView extends FrameLayout {

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void onCreate();

    public abstract void update();

    public void onStart() {
    }

    public void onDestroy() {
    }
}
