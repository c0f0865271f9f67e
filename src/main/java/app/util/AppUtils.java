package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.dispatch.ThemeLoadFailCallback;
import app.dispatch.ThemeLoadSuccessCallback;

import com.umeng.analytics.MobclickAgent;
import com.welrovan.android13.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import feedback.FeedbackRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.ThemeItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * App-wide static helpers: analytics events, toasts, network state, background work, the
 * latest-themes load and the feedback history parse.
 */
public final class AppUtils {
    /** Shared background worker of execute(task, null) and loadList. */
    private static final ExecutorService worker = Executors.newCachedThreadPool();

    /** One analytics event with its value. */
    public static void logEvent(Context context, String event, String value) {
        MobclickAgent.onEvent(context, event, value);
    }

    public static Toast makeToast(Context context, int duration, String text) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeToast(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    /** True when an active network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The argument, or a NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    /** Theme of the app's Material alert dialogs. */
    public static int getDialogTheme(Context context) {
        return R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog;
    }

    /** Nothing in the app registers activities here, so a destroyed activity leaves nothing behind. */
    public static void unregisterActivity(Activity activity) {
    }

    /** Runs the task off the main thread, on the given executor or the shared worker when null. */
    public static void execute(Runnable task, Executor executor) {
        (executor != null ? executor : worker).execute(task);
    }

    /**
     * Loads the online themes (ThemeConfigService's cached config, or a fresh download from the
     * server) off the main thread, then on the main thread hands them to ok.onSuccess, or calls
     * fail.onFail when nothing could be read.
     */
    public static void loadList(final ThemeLoadSuccessCallback ok, final ThemeLoadFailCallback fail) {
        final Context context = fail.view.getContext().getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ThemeItem> themes = null;
                try {
                    themes = ThemeConfigService.loadThemes(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ArrayList<ThemeItem> result = themes;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            ok.onSuccess(result);
                        } else {
                            fail.onFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * The feedback history as the server answers it: a JSON array of records
     * {"time","content","type","sent"}; a bad text gives what was read before it.
     */
    public static Collection<FeedbackRecord> parseFeedbackRecords(String json) {
        ArrayList<FeedbackRecord> records = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                FeedbackRecord record = new FeedbackRecord();
                record.time = obj.optString("time");
                record.content = obj.optString("content");
                record.type = obj.optInt("type");
                record.sent = obj.optBoolean("sent", true);
                records.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }
}
