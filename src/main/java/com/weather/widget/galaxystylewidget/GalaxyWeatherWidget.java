/*
 * Each time it is attached, this text view parses the cached weather text and shows the name,
 * temperature and condition. When nothing parses, it shows an empty-state string instead.
 */
package com.weather.widget.galaxystylewidget;

import android.content.Context;
import android.widget.TextView;

import com.weather.widget.WeatherData;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.android13.R;

import app.dispatch.ViewClickDispatcher;
import utils.FileUtils;

/** Home-screen weather widget: shows the cached weather; a tap opens the weather screen. */
public class GalaxyWeatherWidget extends TextView {
    public final Context widgetContext;

    public GalaxyWeatherWidget(Context context) {
        super(context);
        widgetContext = context;
        setTextSize(20f);
        setOnClickListener(new ViewClickDispatcher(this, 10));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        WeatherData data = FileUtils.parseWeather(WidgetWeatherActivity.readCache(widgetContext));
        // The temperature always shows in Celsius here, because the unit setting is not read; the
        // text looks like "Name  21°C  Clear".
        setText(data == null ? widgetContext.getString(R.string.weather_widget_empty)
                : data.locationName + "  " + data.temperature + "°C  " + data.condition);
    }
}
