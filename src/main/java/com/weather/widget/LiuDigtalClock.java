/*
 * Shows the time, refreshed once a minute through tick, and colours it by a dark, light or auto
 * mode. On attach it registers one receiver for ACTION_CLOCK_COLOR and wallpaper changes, applies
 * the colours and starts the minute cycle. Detaching unregisters the receiver and cancels tick.
 * The static setters only change the flags; the colours change only when onWallpaperChange next
 * runs.
 */
package com.weather.widget;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.provider.AlarmClock;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import app.dispatch.MultiActionReceiver;
import app.tasks.MiscActionRunnable;
import app.tasks.ViewClickHandler;

/**
 * Digital clock widget. Its colour mode (Auto follows the wallpaper) comes with ACTION_CLOCK_COLOR's
 * "extra_color"; a wallpaper change re-applies it.
 */
public class LiuDigtalClock extends TextView {
    public static final String ACTION_CLOCK_COLOR = "com.weather.widget.ACTION_CLOCK_COLOR";
    private boolean autoMode = true, darkMode, lightMode;
    private final Runnable tick = new MiscActionRunnable(this, 13);
    private BroadcastReceiver colorReceiver;

    public LiuDigtalClock(Context context) {
        super(context);
        setTextSize(48f);
        setOnClickListener(new ViewClickHandler(this, 2));
    }

    public static void setAutoMode(LiuDigtalClock clock, boolean on) {
        clock.autoMode = on;
    }

    public static void setDarkMode(LiuDigtalClock clock, boolean on) {
        clock.darkMode = on;
    }

    public static void setLightMode(LiuDigtalClock clock, boolean on) {
        clock.lightMode = on;
    }

    /** Shows the time and runs again at the next full minute. */
    public static void updateTime(LiuDigtalClock clock) {
        long now = System.currentTimeMillis();
        clock.setText(DateFormat.getTimeFormat(clock.getContext()).format(now));
        clock.removeCallbacks(clock.tick);
        // The delay reaches the next whole minute: at 12:00:45.300, now % 60000 is 45300, so tick
        // runs 14700 ms later. Removing tick first keeps just one copy pending when updateTime is
        // called again.
        clock.postDelayed(clock.tick, DateUtils.MINUTE_IN_MILLIS - now % DateUtils.MINUTE_IN_MILLIS);
    }

    /** Opens the alarm clock app. */
    public static void onClockClick(LiuDigtalClock clock, View view) {
        try {
            // NEW_TASK is added because the view's context need not be an Activity. If no app
            // handles the intent, or the start is refused, the exception is swallowed and the tap
            // does nothing.
            clock.getContext().startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
        }
    }

    /** Dark mode draws dark digits, Light light ones; Auto takes dark digits on a light wallpaper. */
    public void onWallpaperChange() {
        boolean dark = darkMode;
        // Auto reads the wallpaper colours only from API 27, where getWallpaperColors exists.
        // Below that, or with Auto off, the darkMode flag alone decides.
        if (autoMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            WallpaperColors colors = WallpaperManager.getInstance(getContext()).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
            // A primary-colour luminance above 0.5 means a light wallpaper, so the digits turn
            // black. Null colours count as a dark wallpaper.
            dark = colors != null && Color.luminance(colors.getPrimaryColor().toArgb()) > 0.5f;
        }
        setTextColor(dark ? Color.BLACK : Color.WHITE);
        setShadowLayer(2f, 0f, 1f, dark ? Color.WHITE : Color.BLACK);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        colorReceiver = new MultiActionReceiver(this, 1);
        IntentFilter filter = new IntentFilter(ACTION_CLOCK_COLOR);
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(colorReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(colorReceiver, filter);
        }
        onWallpaperChange();
        updateTime(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(colorReceiver);
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
