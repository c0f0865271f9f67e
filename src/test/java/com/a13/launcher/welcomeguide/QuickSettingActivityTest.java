/*
 * The quick-setting guide runs under Robolectric, and this test walks through its wallpaper and
 * theme steps. After setup and a settle, the activity has already put a lock-screen bitmap in
 * place, and its wallpaper fragment offers two thumbnails. Tapping the first thumbnail replaces
 * the system wallpaper, and the two guide cards each raise their own toast. Destroying the
 * activity must leave the fragment's static flag array set.
 */
package com.a13.launcher.welcomeguide;

import static android.app.WallpaperManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import com.welrovan.android13.R;
import com.welrovan.android13.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingActivityTest {
    @Test
    public void themeStepAppliesGradientAndTapSetsWallpaper() throws Exception {
        // setup() runs the activity through create, start and resume, so the fragment and the
        // first wallpaper exist before any assertion.
        ActivityController<QuickSettingActivity> c = Robolectric.buildActivity(QuickSettingActivity.class).setup();
        QuickSettingActivity q = c.get();
        // Lets background work finish so the lock-screen bitmap has been written before it is
        // read.
        Screens.settle();
        ShadowWallpaperManager w = shadowOf(getInstance(q));
        Bitmap gradient = w.getBitmap(FLAG_LOCK);
        assertNotNull(gradient);
        WallpaperSelectFragment f = (WallpaperSelectFragment) q.getSupportFragmentManager().findFragmentById(R.id.quick_wallpaper_container);
        assertEquals(2, f.thumbnails.getChildCount());
        f.thumbnails.getChildAt(0).performClick();
        Screens.settle();
        // Compares object identity only: the test expects the system wallpaper to be some bitmap
        // other than the gradient read before the tap.
        assertNotSame(gradient, w.getBitmap(FLAG_SYSTEM));
        q.findViewById(R.id.guide_wallpaper_hint).performClick();
        assertEquals(q.getString(R.string.quick_set_wallpaper_toast), ShadowToast.getTextOfLatestToast());
        q.findViewById(R.id.guide_theme_card).performClick();
        assertEquals(q.getString(R.string.quick_set_theme_toast), ShadowToast.getTextOfLatestToast());
        c.destroy();
        Screens.settle();
        // Flag stays readable after destroy because it lives in a static array.
        assertTrue(WallpaperSelectFragment.refillWallpapers[0]);
    }
}
