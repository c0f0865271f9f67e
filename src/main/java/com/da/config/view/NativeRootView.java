/*
 * A FrameLayout that adds its own close TextView as its first child when constructed, pinned to
 * the top end corner at wrap-content size; the close view's clicks go to an ActionClickListener
 * built with this container and code 5.
 */
package com.da.config.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrovan.android13.R;

import app.dispatch.ActionClickListener;

/**
 * Container of a native ad, with a close mark in its top corner that hides the ad.
 */
public class NativeRootView extends FrameLayout {
    public NativeRootView(Context context) {
        this(context, null);
    }

    public NativeRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView close = new TextView(context);
        close.setId(R.id.native_ad_close);
        close.setText(R.string.native_ad_close);
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(new ActionClickListener(this, 5));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
