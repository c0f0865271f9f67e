/*
 * The usage-time screen is fed one stubbed usage record, and the test checks the summary text,
 * that the ring animates after a draw, and that Back finishes the activity.
 */
package com.example.application.usetime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.graphics.*;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import com.welrovan.android13.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class UsageTimeTest {
    @Test
    public void todaysUseShownAndBackFinishes() {
        // 90 * 60000 ms is 5,400,000 ms, which is 90 minutes, rendered as "1 h 30 min" below; the
        // last timestamp is set far past the present.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class)).addUsageStats(
                UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder().setPackageName("app.a")
                        .setLastTimeStamp(Long.MAX_VALUE / 2).setTotalTimeInForeground(90 * 60000L).build());
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertEquals("Today in apps: 1 h 30 min", ((TextView) a.findViewById(R.id.usetime_text)).getText().toString());
        View ring = a.findViewById(R.id.usetime_ring);
        // A first draw on a small 9x9 bitmap starts the ring's animation, so only invalidations
        // after this point are counted.
        ring.draw(new Canvas(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)));
        // Clearing the flag makes the next assertion depend only on what the looper runs in the
        // following 20 ms.
        shadowOf(ring).clearWasInvalidated();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20)); // the arc's next step
        assertTrue(shadowOf(ring).wasInvalidated());
        a.findViewById(R.id.usetime_back).performClick();
        assertTrue(a.isFinishing());
    }
}
