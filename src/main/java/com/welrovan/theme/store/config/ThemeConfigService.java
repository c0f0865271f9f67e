package com.welrovan.theme.store.config;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.welrovan.android13.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import model.ThemeItem;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the theme config: on ACTION_GET_THEME_CONFIG it downloads theme/config.json from the
 * server and, when its "version" is newer than the one passed in "extra_theme_version" (or nothing
 * is cached), caches the JSON and stores the version in the default prefs.
 */
public class ThemeConfigService extends Service {
    public static final String ACTION_GET_THEME_CONFIG = "com.welrovan.theme.ACTION_GET_THEME_CONFIG";
    public static String configJson;

    /** Where the config is saved. */
    public static File cacheFile(Context context) {
        return new File(context.getFilesDir(), "theme_config.json");
    }

    /** The cached config (after a restart, the saved file), or null when none was saved yet. */
    public static synchronized String getConfigJson(Context context) throws IOException {
        File cacheFile = cacheFile(context);
        if (configJson == null && cacheFile.exists()) {
            configJson = new String(Files.readAllBytes(cacheFile.toPath()), StandardCharsets.UTF_8);
        }
        return configJson;
    }

    /** A server path from the config ("theme/preview/a.png") as a full URL. */
    public static String url(Context context, String path) {
        return path.startsWith("http") ? path : context.getString(R.string.server_base_url) + path;
    }

    /** Blocking: downloads the config, caches it if newer than version, returns the cached one. */
    public static String fetch(Context context, int version) throws Exception {
        String json;
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(url(context, "theme/config.json")).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("theme config: HTTP " + response.code());
            }
            json = response.body().string();
        }
        int newVersion = new JSONObject(json).optInt("version");
        synchronized (ThemeConfigService.class) {
            if (newVersion > version || getConfigJson(context) == null) {
                try (FileOutputStream out = new FileOutputStream(cacheFile(context))) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                configJson = json;
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putInt("extra_theme_version", newVersion).apply();
            }
            return configJson;
        }
    }

    /** Blocking: the themes of the cached config, or of a fresh download when nothing is cached. */
    public static ArrayList<ThemeItem> loadThemes(Context context) throws Exception {
        String json = getConfigJson(context);
        return parseThemes(json != null ? json : fetch(context, 0));
    }

    /** The "layer_themes" then "themes" entries, in config order (ThemeItem.order). */
    public static ArrayList<ThemeItem> parseThemes(String json) throws Exception {
        ArrayList<ThemeItem> list = new ArrayList<>();
        JSONObject root = new JSONObject(json);
        for (String key : new String[]{"layer_themes", "themes"}) {
            JSONArray array = root.optJSONArray(key);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                ThemeItem theme = new ThemeItem();
                theme.name = obj.optString("theme_name");
                theme.id = obj.optInt("theme_id");
                theme.likeNum = obj.optInt("theme_like");
                theme.zipSize = obj.optDouble("zip_size");
                theme.prime = obj.optInt("prime_tag") == 1;
                theme.hotTag = obj.optInt("new_hot_tag");
                theme.downloadUrl = obj.optString("zip_url");
                addAll(theme.previews, obj.optJSONArray("theme_preview"));
                addAll(theme.categories, obj.optJSONArray("category_name"));
                addAll(theme.tags, obj.optJSONArray("theme_tags"));
                theme.preview = theme.previews.isEmpty() ? null : theme.previews.get(0);
                theme.category = theme.categories.isEmpty() ? null : theme.categories.get(0);
                theme.packageName = "com.welrovan.theme." + theme.name;
                theme.available = true;
                theme.order = list.size();
                list.add(theme);
            }
        }
        return list;
    }

    static void addAll(ArrayList<String> to, JSONArray from) throws Exception {
        for (int i = 0; from != null && i < from.length(); i++) {
            to.add(from.getString(i));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_GET_THEME_CONFIG.equals(intent.getAction())) {
            int version = intent.getIntExtra("extra_theme_version", 0);
            Context context = getApplicationContext();
            new Thread(() -> {
                try {
                    fetch(context, version);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stopSelf(startId);
            }).start();
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
