/*
 * Weather-related views are tested inside a plain host activity, and WidgetWeatherActivity against
 * the stub server. The galaxy widget shows a cached forecast and opens weather. A refresh shows
 * the server's place and caches it. An unknown place shows a tappable error. The battery widget
 * follows battery broadcasts, and the clock follows colour broadcasts, ticks and opens alarms.
 */
package com.weather.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.view.View;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;
import com.welrovan.android13.R;
import com.welrovan.android13.Screens;
import java.time.Duration;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own fresh host activity.
     */
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Sets the view as content and idles, so attach-time work and registered receivers are in
     * place before a test sends anything.
     */
    void show(View v) {
        host.setContentView(v);
        idle();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    WidgetWeatherActivity weather() throws Exception {
        WidgetWeatherActivity a = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        Screens.settle();
        return a;
    }

    @Test
    public void galaxyWidgetShowsCacheAndOpensWeather() {
        // Committed before the widget is made, so the widget finds the cache when it is created.
        PreferenceManager.getDefaultSharedPreferences(host).edit()
                .putString("weather_cache", "{\"locationName\":\"Oslo\",\"temperature\":3,\"condition\":\"Snow\"}").commit();
        GalaxyWeatherWidget w = new GalaxyWeatherWidget(host);
        show(w);
        // Two spaces separate place, temperature and condition.
        assertEquals("Oslo  3°C  Snow", w.getText().toString());
        w.performClick();
        assertEquals(WidgetWeatherActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshShowsServerWeatherAndBackFinishes() throws Exception {
        WidgetWeatherActivity a = weather();
        // weather/328328.json, the set place
        assertEquals(List.of("London", "14°C", "Light rain"), Screens.texts(a.weatherLayout));
        // The refresh also writes the forecast to the cache the widgets read.
        assertTrue(WidgetWeatherActivity.readCache(a).contains("London"));
        a.findViewById(R.id.weather_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void unknownPlaceShowsErrorAndTapRetries() throws Exception {
        // A location key of "0" is a place the server can't answer for, which leads to the error
        // view.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putString("weather_location_key", "0").commit();
        WidgetWeatherActivity a = weather();
        assertEquals(View.VISIBLE, a.errorView.getVisibility());
        // INVISIBLE rather than GONE: the forecast layout is hidden but keeps its space.
        assertEquals(View.INVISIBLE, a.weatherLayout.getVisibility());
        a.errorView.performClick();
        // Tapping the error starts a retry, shown by the loading view.
        assertEquals(View.VISIBLE, a.loadingView.getVisibility());
    }

    @Test
    public void batteryWidgetShowsLevelAndCharging() {
        BatteryClockWeather4x2 w = new BatteryClockWeather4x2(host);
        show(w);
        // Level 42 with a charging status gives the "(charging)" suffix.
        host.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42).putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
        idle();
        assertEquals("Battery 42% (charging)", w.getText().toString());
        // A full status at 100 drops the suffix.
        host.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 100).putExtra("status", BatteryManager.BATTERY_STATUS_FULL));
        idle();
        assertEquals("Battery 100%", w.getText().toString());
    }

    @Test
    public void clockTicksTakesColourAndOpensAlarms() {
        LiuDigtalClock c = new LiuDigtalClock(host);
        show(c);
        // The colour name "Dark" is expected to turn the clock text black.
        host.sendBroadcast(new Intent(LiuDigtalClock.ACTION_CLOCK_COLOR).putExtra("extra_color", "Dark"));
        idle();
        assertEquals(Color.BLACK, c.getCurrentTextColor());
        // Clearing the text first means the pattern check below can only pass if a tick rewrote
        // it.
        c.setText("");
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Hours and two-digit minutes, with anything after.
        assertTrue(c.getText().toString().matches("\\d+:\\d\\d.*"));
        c.performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(host).getNextStartedActivity().getAction());
    }
}
