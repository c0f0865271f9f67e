package com.welrovan.sidebar;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/** One app of the cleaner list; icon and label are filled by MessageHandler 2. */
public final class CleanerAppInfo {
    public ResolveInfo resolveInfo;
    public Drawable icon;
    public String label;
}
