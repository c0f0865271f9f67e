/*
 * Checks that opening the About screen starts the animated logo during launch, and that clicking
 * the toolbar's first touchable view finishes the activity.
 */
package com.welrovan.auto.wallpaper.settings;

import static org.junit.Assert.assertTrue;

import com.welrovan.android13.R;
import com.welrovan.auto.wallpaper.util.AnimatedMuzeiLogoFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void logoPlaysAndUpLeaves() {
        // Read before the activity is built, so a logo start time at or after it proves the
        // animation began during this launch.
        long before = System.currentTimeMillis();
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AnimatedMuzeiLogoFragment logo = (AnimatedMuzeiLogoFragment) a.getSupportFragmentManager().findFragmentById(R.id.animated_logo_fragment);
        assertTrue(before > 0 && logo.logoView.startTime >= before);
        // The toolbar's first touchable view is clicked as the up navigation button.
        a.findViewById(R.id.about_toolbar).getTouchables().get(0).performClick();
        assertTrue(a.isFinishing());
    }
}
