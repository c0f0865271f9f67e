/*
 * A weather screen that fetches one location's weather on a background thread and shows it through
 * handler messages. onCreate reads the unit and the stored location from the default preferences,
 * finds the views, wires the refresh, error and back taps, and starts work. requestWeather
 * downloads and parses the JSON, saves the raw text as the cache and sends message 105 with the
 * data, or 404 on any failure. requestLocation stores the configured location and then requests
 * it. showWeather fills in the texts and swaps the loading and error views for the weather layout.
 */
package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.facebook.ads.DispatchRunnable;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;
import com.welrovan.android13.R;

import app.dispatch.ActionClickListener;
import app.dispatch.ActionClickListener2;
import app.dispatch.ActionRunnable;
import app.dispatch.ClickListener;
import app.dispatch.ViewMessageHandler;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import utils.FileUtils;

/**
 * Weather screen: the cached weather at once, then the server's weather/<key>.json for the stored
 * location (message 105 shows it, 404 the error view, whose tap retries).
 */
public class WidgetWeatherActivity extends Activity {
    public WeatherLocation weatherLocation;
    public int requestMode;
    public boolean isManualRefresh;
    public View refreshButton;
    public Animation refreshAnimation;
    public final Updater weatherUpdater = new Updater();
    public View weatherLayout, loadingView, errorView;
    /** "C" or "F" (setting "weather_unit"). */
    public String unitSetting;
    public Context appContext;
    public Handler handler;

    public final class Updater {
        /**
         * Puts the views into the loading state, then clicks refreshButton, whose listener was set
         * in onCreate.
         */
        public void refresh() {
            errorView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            refreshButton.performClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_activity);
        appContext = getApplicationContext();
        handler = new ViewMessageHandler(this, 1);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        unitSetting = prefs.getString("weather_unit", "C");
        // Without a stored key, weatherLocation stays null. When only the key is stored, the name
        // falls back to the key itself.
        String key = prefs.getString("weather_location_key", null);
        if (key != null) {
            weatherLocation = new WeatherLocation(prefs.getString("weather_location_name", key), key);
        }
        weatherLayout = findViewById(R.id.weather_layout);
        loadingView = findViewById(R.id.weather_loading);
        errorView = findViewById(R.id.weather_error);
        refreshButton = findViewById(R.id.weather_refresh);
        refreshAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setDuration(1000L);
        refreshButton.setOnClickListener(new ActionClickListener(this, 2));
        errorView.setOnClickListener(new ClickListener(this, 4));
        findViewById(R.id.weather_back).setOnClickListener(new ActionClickListener2(this, 1));
        new Thread(new DispatchRunnable(this, 2)).start();
        refreshButton.post(new ActionRunnable(this, 10));
    }

    public void requestWeather(WeatherLocation location, WidgetWeatherActivity activity) {
        String url = getString(R.string.server_base_url) + "weather/" + location.key + ".json";
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A failed reply gives null text. When parsing yields no data, the throw sends
                // control to the catch, so every failure ends in message 404.
                String text = response.isSuccessful() ? response.body().string() : null;
                WeatherData data = FileUtils.parseWeather(text);
                if (data == null) {
                    throw new IllegalStateException("no weather for " + location.key);
                }
                // The cache is written only after a successful parse, so a bad reply leaves the
                // previous cache for readCache and the widget.
                PreferenceManager.getDefaultSharedPreferences(appContext).edit().putString("weather_cache", text).apply();
                // Messages go through the handler of the activity parameter, while the URL and the
                // preferences use this instance.
                activity.handler.sendMessage(activity.handler.obtainMessage(105, data));
            } catch (Exception e) {
                activity.handler.sendEmptyMessage(404);
            }
        }).start();
    }

    /** No location provider here: the configured place stands for the device's, and is kept. */
    public void requestLocation() {
        // The stored key and name are what onCreate reads back on the next launch.
        weatherLocation = new WeatherLocation(getString(R.string.weather_location_name), getString(R.string.weather_location_key));
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("weather_location_key", weatherLocation.key)
                .putString("weather_location_name", weatherLocation.name).apply();
        requestWeather(weatherLocation, this);
    }

    /**
     * A given location's name takes precedence over the parsed name. Fahrenheit uses integer
     * arithmetic: 21 °C gives 21 * 9 / 5 = 37, plus 32 is 69 °F. The division truncates, so -3 °C
     * gives -5 + 32 = 27 °F.
     */
    public static void showWeather(WidgetWeatherActivity activity, WeatherData data, WeatherLocation location, boolean fahrenheit) {
        ((TextView) activity.findViewById(R.id.weather_location)).setText(location != null ? location.name : data.locationName);
        ((TextView) activity.findViewById(R.id.weather_temp)).setText(fahrenheit
                ? data.temperature * 9 / 5 + 32 + "°F" : data.temperature + "°C");
        ((TextView) activity.findViewById(R.id.weather_condition)).setText(data.condition);
        activity.weatherLayout.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.INVISIBLE);
        activity.errorView.setVisibility(View.INVISIBLE);
    }

    /** Whether the unit setting is Fahrenheit. */
    public static boolean isFahrenheit(String unitSetting) {
        // Only an exact capital "F" counts as Fahrenheit; null or any other value means Celsius.
        return "F".equals(unitSetting);
    }

    /** The last weather text the server gave, or null. */
    public static String readCache(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("weather_cache", null);
    }

    public static void onWidgetClicked(GalaxyWeatherWidget widget) {
    }

    public static void openWeather(Context context) {
        Intent intent = new Intent(context, WidgetWeatherActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
