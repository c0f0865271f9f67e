package com.liblauncher.freestyle.util;

import android.content.ComponentName;

/** One app of a FreeStyle widget. */
public class FreeStyleAppInfo {
    public ComponentName component;

    public FreeStyleAppInfo(ComponentName component) {
        this.component = component;
    }
}
