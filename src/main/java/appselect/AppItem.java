package appselect;

import android.content.ComponentName;
import android.graphics.Bitmap;

/** One launchable app of the pickers; selected is flipped by a tap on its cell. */
public class AppItem {
    public boolean selected;
    public ComponentName component;
    public Bitmap icon;
    public CharSequence title;
}
