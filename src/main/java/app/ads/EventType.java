package app.ads;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import com.a13.ad.billing.UpgradePrimeDialogActivity;
import com.da.config.AdMobBean;
import com.welrovan.android13.R;

import java.util.ArrayList;
import java.util.Collections;

import app.task.TaskExecutor;
import app.tasks.TaskRunnable;
import app.util.AppUtils;

/**
 * The ad manager (one per process, made by getInstance) with its daily counters and caps; the
 * constant POSTED is the event handed to an ad by the follow-up posted after a dismissal.
 */
public final class EventType implements AdClosedListener {
    public static final EventType POSTED = new EventType();
    public static Application application;
    public static Handler handler;
    // Daily caps: requests (filled + not filled), shows and clicks.
    public static int maxRequests = 50;
    public static int maxShows = 10;
    public static int maxClicks = 5;
    private static EventType instance;
    public String preferredSource = "fb";
    public final ArrayList<BaseAd> ads = new ArrayList<>();

    /**
     * The first call starts the ads: the slots are built, sorted and loaded, the mix cache and the
     * recommendations are read, and the process lifecycle is observed.
     */
    public static synchronized EventType getInstance(Context context) {
        if (instance == null) {
            application = (Application) context.getApplicationContext();
            handler = new Handler(Looper.getMainLooper());
            EventType manager = new EventType();
            instance = manager;
            FacebookInterstitialAd ad = new FacebookInterstitialAd();
            ad.placementId = application.getString(R.string.fb_interstitial_placement);
            manager.ads.add(ad);
            Collections.sort(manager.ads, new AdPriorityComparator(manager));
            for (BaseAd baseAd : manager.ads) {
                baseAd.setCloseListener(manager);
                handler.post(new DelayedAdTask(baseAd, application, 0));
            }
            // AdInitTask only queues the mix-cache read, so running it here puts that read ahead of
            // the recommendation load on the single worker.
            new AdInitTask().run();
            TaskExecutor.execute(new TaskRunnable(application, 11));
            new AdMobBean();
        }
        return instance;
    }

    /** Shared request rule of every ad source: only with a connection. */
    public static boolean canRequestAd(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    public static synchronized void recordEvent(Context context, String event) {
        SharedPreferences counts = todayCounts(context);
        counts.edit().putInt(event, counts.getInt(event, 0) + 1).apply();
    }

    public static synchronized int getEventCount(Context context, String event) {
        return todayCounts(context).getInt(event, 0);
    }

    // The counters start from zero each day.
    private static SharedPreferences todayCounts(Context context) {
        SharedPreferences counts = context.getSharedPreferences("ad_daily_count", Context.MODE_PRIVATE);
        String today = DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
        if (!today.equals(counts.getString("day", ""))) {
            counts.edit().clear().putString("day", today).commit();
        }
        return counts;
    }

    /** After an ad closes, the upgrade popup shows unless the user asked not to see it again. */
    @Override
    public void onAdClosed() {
        if (!application.getSharedPreferences("launcher_extra_pre_name", Context.MODE_PRIVATE).getBoolean("no_show_popup_prime", false)) {
            application.startActivity(new Intent(application, UpgradePrimeDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
