/*
 * Holds one tab's position and title. setupViews inflates theme_tab_item into this view and writes
 * title into its textview, so title must be set before it is called.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrovan.android13.R;

/** One tab of ThemeTab: a RippleView (theme_tab_rv) around the title (textview). */
public class ThemeTabItem extends FrameLayout {
    public Context context;
    public int position;
    public String title;

    public ThemeTabItem(Context context) {
        super(context);
        this.context = context;
    }

    public final void setupViews() {
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child rather
        // than being returned alone.
        LayoutInflater.from(context).inflate(R.layout.theme_tab_item, this, true);
        ((TextView) findViewById(R.id.textview)).setText(title);
    }
}
