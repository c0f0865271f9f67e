package com.liblauncher.launcherguide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.welrovan.android13.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideJobsTest {
    @Test
    public void guideAnimatesReplaysAndSwapsForeground() {
        GuideSetDefaultActivity a = Robolectric.buildActivity(GuideSetDefaultActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, a.contentView.getAlpha(), 0f);
        assertEquals(1, a.guideView.remainingRepeats);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, a.guideView.remainingRepeats);
        assertEquals(R.drawable.guide_set_default_desktop_foreground3,
                shadowOf(a.guideView.foregroundView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void bringToFrontFinishesAtOnce() {
        BringToFrontActivity a = Robolectric.buildActivity(BringToFrontActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
