package app.clock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.format.DateFormat;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClockViewTest {
    Activity host;
    ClockView clock;

    @Before
    public void show() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        clock = new ClockView(host, null);
        host.setContentView(clock);
    }

    void send(String action) {
        host.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dateChangeRedrawsDateAndTickRedrawsTime() {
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
    public void registersUnderThePlatformsExportCheck() {
        // Robolectric checks export flags as Android 14+ does only when asked
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        host.setContentView(new ClockView(host, null));
    }

    @Test
    public void wallpaperChangePicksReadableColour() {
        clock.setTextColor(Color.RED);
        send(Intent.ACTION_WALLPAPER_CHANGED);
        assertEquals(Color.WHITE, clock.getCurrentTextColor()); // no light wallpaper colours
    }
}
