package com.welrovan.sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Base of the sidebar cards: a frame each card inflates its layout into. */
public class BaseContainer extends FrameLayout {
    public BaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
