/*
 * Shows the time above the date in one TextView and keeps both current through a broadcast
 * receiver that lives only while the view is attached. Each broadcast becomes a runnable posted to
 * the view, so redraws run on the UI thread. onTimeChange and onDateChange each rewrite only their
 * own field, then set the whole two-line text from both fields.
 */
package app.clock;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;

import app.dispatch.ActionRunnable;
import app.tasks.MiscActionRunnable;
import app.tasks.TaskRunnable;
import common.WallpaperChangeListener;
import util.WallpaperEffects;

/**
 * The launcher's clock: the time on a first line and the date on a second. Ticks and time changes
 * redraw the time (TaskRunnable 10), a date change the date (MiscActionRunnable 16), and a new
 * wallpaper picks a readable text colour (ActionRunnable 11).
 */
public class ClockView extends TextView implements TimeChangeListener, WallpaperChangeListener {
    public String time = "";
    public String date = "";
    /**
     * Any action not matched below is a tick, a time change or a time-zone change, so it falls
     * through to a time redraw.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                post(new MiscActionRunnable(ClockView.this, 16));
            } else if (Intent.ACTION_WALLPAPER_CHANGED.equals(action) || WallpaperEffects.ACTION_WALLPAPER_CHANGED.equals(action)) {
                post(new ActionRunnable(ClockView.this, 11));
            } else {
                post(new TaskRunnable(ClockView.this, 10));
            }
        }
    };

    public ClockView(Context context, AttributeSet attrs) {
        // Both fields start empty, so the text is filled here rather than waiting for the first
        // broadcast; a tick arrives only once a minute.
        super(context, attrs);
        onTimeChange();
        onDateChange();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        filter.addAction(WallpaperEffects.ACTION_WALLPAPER_CHANGED);
        // Registered on attach and removed in onDetachedFromWindow, so each register has one
        // matching unregister as long as attach and detach alternate.
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    @Override
    public void onTimeChange() {
        time = DateFormat.getTimeFormat(getContext()).format(new Date());
        setText(time + "\n" + date);
    }

    @Override
    public void onDateChange() {
        date = DateFormat.getLongDateFormat(getContext()).format(new Date());
        setText(time + "\n" + date);
    }

    /** Dark text on a light wallpaper, white text otherwise. */
    @Override
    public void onWallpaperChange() {
        // Wallpaper colours exist only from API 27 (O_MR1); on older versions colors stays null
        // and the text is white.
        WallpaperColors colors = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
                ? WallpaperManager.getInstance(getContext()).getWallpaperColors(WallpaperManager.FLAG_SYSTEM) : null;
        // luminance() runs from 0 to 1, so only a primary colour brighter than mid grey gives
        // black text.
        boolean light = colors != null && colors.getPrimaryColor().luminance() > 0.5f;
        setTextColor(light ? Color.BLACK : Color.WHITE);
    }
}
