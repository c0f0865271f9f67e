package com.welrovan.theme;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.welrovan.android13.R;

import org.json.JSONObject;

import model.ThemeItem;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Theme likes: the count and the flag are kept on this device per key (the theme name, or the
 * package of an installed theme); each like or unlike is also sent to the server as +1 or -1.
 */
public final class ThemeUtils {

    /** The store screen calls it; the vote address is built where each vote is sent. */
    public static void setup(Activity activity) {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("theme_like_pref", Context.MODE_PRIVATE);
    }

    public static int getThemeLikeNum(Context context, int dflt, String key) {
        return prefs(context).getInt("like_num_" + key, dflt);
    }

    public static boolean getThemeIsLike(Context context, String key) {
        return prefs(context).getBoolean("is_like_" + key, false);
    }

    public static void setThemeLikeNum(Context context, int num, String key) {
        prefs(context).edit().putInt("like_num_" + key, num).apply();
    }

    public static void setThemeIsLike(Context context, String key, boolean like) {
        prefs(context).edit().putBoolean("is_like_" + key, like).apply();
    }

    // The callers set theme.likeNum themselves, so these only send the vote.
    public static void setLikeNumAdd(Context context, ThemeItem theme) {
        sendLike(context, theme, 1);
    }

    public static void setLikeNumMin(Context context, ThemeItem theme) {
        sendLike(context, theme, -1);
    }

    static void sendLike(Context context, ThemeItem theme, int delta) {
        final String url = context.getString(R.string.server_base_url) + "theme/like";
        final String body;
        try {
            body = new JSONObject().put("theme_id", theme.id).put("theme_name", theme.name)
                    .put("like", delta).toString();
        } catch (Exception e) {
            return;
        }
        // Off the UI thread; a failed vote is dropped, the local count stays.
        new Thread(() -> {
            try {
                new OkHttpClient().newCall(new Request.Builder().url(url)
                        .post(RequestBody.create(MediaType.get("application/json"), body)).build())
                        .execute().close();
            } catch (Exception ignored) {
            }
        }).start();
    }
}
