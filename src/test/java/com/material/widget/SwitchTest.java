/*
 * The material switch is placed in a plain activity and clicked twice. After 100 ms the thumb is
 * partway through its slide; after 400 ms in all it rests at 1 with the animation stopped, and a
 * second click brings it back to 0.
 */
package com.material.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SwitchTest {
    @Test
    public void thumbSlidesOnAndBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Switch s = new Switch(host);
        host.setContentView(s);
        // Idles so the switch is laid out before the click starts its animation.
        shadowOf(getMainLooper()).idle();
        s.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // A value strictly between 0.3 and 1 shows the slide is still moving, not yet finished.
        assertTrue(s.thumbPosition > 0.3f && s.thumbPosition < 1f);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1f, s.thumbPosition, 0f);
        assertFalse(s.running);
        s.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0f, s.thumbPosition, 0f);
    }
}
