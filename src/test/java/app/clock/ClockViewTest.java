/*
 * Tests the Launcher's clock view by sending system broadcasts and running the main looper. The
 * date and the time redraw separately, the Launcher's setup is run with export-flag checks turned
 * on, and a wallpaper change resets the text colour. Each test starts from a Launcher built in
 * setup with the terms already agreed, so the clock exists.
 */
package app.clock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import com.a13.launcher.Launcher;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClockViewTest {
    Activity host;
    ClockView clock;

    @Before
    public void show() {
        // Committed before the build; without this flag the Launcher shows the terms screen and
        // leaves clock null, as LauncherTest's first-run test checks.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("terms_agreed", true).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        host = launcher;
        clock = launcher.clock;
    }

    void send(String action) {
        host.sendBroadcast(new Intent(action));
        // Broadcast delivery is queued on the main looper, so idle() makes the receiver run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dateChangeRedrawsDateAndTickRedrawsTime() {
        // The placeholders show which part each broadcast rewrites: the date change keeps "T" and
        // replaces "D", and the tick replaces "T" and keeps today's date.
        clock.time = "T";
        clock.date = "D";
        String today = DateFormat.getLongDateFormat(host).format(new Date());
        send(Intent.ACTION_DATE_CHANGED);
        assertEquals("T\n" + today, clock.getText().toString());
        send(Intent.ACTION_TIME_TICK);
        String text = clock.getText().toString();
        assertTrue(text, !text.startsWith("T\n") && text.endsWith("\n" + today));
    }

    @Test
    public void homeRegistersUnderThePlatformsExportCheck() {
        // Robolectric checks export flags as Android 14+ does only when asked
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        Robolectric.buildActivity(Launcher.class).setup();
    }

    @Test
    public void wallpaperChangePicksReadableColour() {
        clock.setTextColor(Color.RED);
        send(Intent.ACTION_WALLPAPER_CHANGED);
        // The test wallpaper offers no light colours, so red gives way to white.
        assertEquals(Color.WHITE, clock.getCurrentTextColor()); // no light wallpaper colours
    }
}
