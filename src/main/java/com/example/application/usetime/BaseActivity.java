/*
 * Sums every app's foreground time from local midnight to now, then shows it as a fraction of a
 * 24-hour day on the AnnularView ring and as hours and minutes of text; this happens once in
 * onCreate, so the figures do not refresh while the screen stays open.
 */
package com.example.application.usetime;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.example.application.usetime.View.AnnularView;
import com.welrovan.android13.R;

import java.util.Calendar;

import app.dispatch.ViewClickDispatcher;

/** Today's time in apps (UsageStatsManager, needs usage access) as a ring of the day; back finishes. */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usetime_activity);
        findViewById(R.id.usetime_back).setOnClickListener(new ViewClickDispatcher(this, 9));
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        // The total is in milliseconds; for example 3 h 30 m is 12,600,000 ms, which gives ring
        // progress 12,600,000 / 86,400,000 ≈ 0.146 and text of 3 hours and 210 % 60 = 30 minutes.
        long used = 0L;
        UsageStatsManager manager = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        for (UsageStats stats : manager.queryAndAggregateUsageStats(day.getTimeInMillis(), System.currentTimeMillis()).values()) {
            used += stats.getTotalTimeInForeground();
        }
        ((AnnularView) findViewById(R.id.usetime_ring)).setProgress(used / (float) DateUtils.DAY_IN_MILLIS);
        ((TextView) findViewById(R.id.usetime_text)).setText(getString(R.string.usetime_today, used / DateUtils.HOUR_IN_MILLIS, used / DateUtils.MINUTE_IN_MILLIS % 60L));
    }
}
