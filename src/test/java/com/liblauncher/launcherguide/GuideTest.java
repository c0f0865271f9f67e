/*
 * The guide for setting the default launcher fades in and replays its animation once over ten
 * seconds, ending on the third foreground drawable. Its button opens home settings. Coming back
 * runs the activity's lifecycle again, and that starts BringToFrontActivity in a new task, which
 * finishes as soon as the looper runs.
 */
package com.liblauncher.launcherguide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import com.welrovan.android13.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    @Test
    public void guideAnimatesReplaysAndSwapsForeground() {
        GuideSetDefaultActivity a = Robolectric.buildActivity(GuideSetDefaultActivity.class).setup().get();
        // Idling runs the posted fade so the alpha reads fully opaque.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, a.contentView.getAlpha(), 0f);
        // One replay is left at first; after ten seconds of looper time it is used up, giving 0.
        assertEquals(1, a.guideView.remainingRepeats);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, a.guideView.remainingRepeats);
        // Checks which resource the foreground's background was created from, not just that it
        // changed.
        assertEquals(R.drawable.guide_set_default_desktop_foreground3,
                shadowOf(a.guideView.foregroundView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void backFromHomeSettingsBringsToFrontWhichFinishesAtOnce() {
        ActivityController<GuideSetDefaultActivity> guide = Robolectric.buildActivity(GuideSetDefaultActivity.class).setup();
        ((ViewGroup) guide.get().contentView).getChildAt(1).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(guide.get()).getNextStartedActivity().getAction());
        // Replays leaving for settings and coming back; the activity reacts to coming back by
        // starting BringToFrontActivity.
        guide.pause().stop().restart().start().resume();
        Intent next = shadowOf(guide.get()).getNextStartedActivity();
        assertEquals(BringToFrontActivity.class.getName(), next.getComponent().getClassName());
        // The mask keeps only NEW_TASK, so other flags on the intent don't break the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        BringToFrontActivity a = Robolectric.buildActivity(BringToFrontActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
