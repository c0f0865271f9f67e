/*
 * The wallpaper picker is checked for its preview and list toggles: a strip tap opens a one-view
 * preview, and Back empties it and shows the list again. The expand button fills the "more"
 * container, and collapse hides that list and brings expand back.
 */
package com.android.wallpaperpicker;

import static android.view.View.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;
import com.welrovan.android13.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPickerActivityTest {
    @Test
    public void previewBackExpandCollapse() {
        WallpaperPickerActivity p = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        ((ViewGroup) p.wallpaperStrip).getChildAt(0).performClick();
        // The first strip entry's click adds exactly one preview view.
        assertEquals(1, p.previewContainer.getChildCount());
        p.findViewById(R.id.picker_preview_back).performClick();
        assertEquals(0, p.previewContainer.getChildCount());
        // Back must both remove the preview and restore the list's visibility.
        assertEquals(VISIBLE, p.listLayout.getVisibility());
        p.expandButton.performClick();
        assertEquals(1, p.moreContainer.getChildCount());
        assertEquals(VISIBLE, p.moreListView.getVisibility());
        // Collapse hides the extra list; expand reappears, so both states can be reached again.
        p.collapseButton.performClick();
        assertEquals(GONE, p.moreListView.getVisibility());
        assertEquals(VISIBLE, p.expandButton.getVisibility());
    }
}
