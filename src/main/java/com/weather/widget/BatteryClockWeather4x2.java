/*
 * Shows the battery level as text. A receiver for ACTION_BATTERY_CHANGED is registered when the
 * view is attached and removed when it is detached, and updateBattery writes the text.
 */
package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.welrovan.android13.R;

import app.dispatch.ThemeBroadcastReceiver;

/** 4x2 widget's battery part: level and charging state, kept current by ACTION_BATTERY_CHANGED. */
public class BatteryClockWeather4x2 extends TextView {
    private BroadcastReceiver batteryReceiver;

    public BatteryClockWeather4x2(Context context) {
        super(context);
        setTextSize(20f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // the broadcast is sticky: the current level arrives at once
        batteryReceiver = new ThemeBroadcastReceiver(this, 3);
        getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDetachedFromWindow() {
        // This pairs with the registration in onAttachedToWindow. Each attach creates a new
        // receiver, so only the latest one is held and unregistered.
        getContext().unregisterReceiver(batteryReceiver);
        super.onDetachedFromWindow();
    }

    public void updateBattery(int level, boolean charging) {
        // The level is passed as the format argument of whichever string the charging flag picks.
        setText(getContext().getString(charging ? R.string.battery_charging : R.string.battery_level, level));
    }
}
