package app.recommend;

import android.content.Context;

import com.welrovan.android13.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cache.MixCache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The recommended apps (TaskRunnable kind 11 fills them from loadJson); the list is also the lock.
 */
public final class RecommendStore {
    public static final ArrayList<RecommendApp> apps = new ArrayList<>();

    /**
     * Fetches the recommendation JSON from the server and keeps it in da_cache/da_mix.json and
     * MixCache; when the server can't be reached, the cached copy is returned (or "").
     */
    public static String loadJson(Context context) {
        String url = context.getString(R.string.server_base_url) + "recommend/da_mix.json";
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                // BackgroundTask reads the file up to the first empty line, so the text is kept on one line.
                String json = response.body().string().replace("\r", "").replace("\n", "");
                File dir = new File(context.getExternalCacheDir(), "da_cache");
                if (context.getExternalCacheDir() != null && (dir.isDirectory() || dir.mkdirs())) {
                    try (FileOutputStream out = new FileOutputStream(new File(dir, "da_mix.json"))) {
                        out.write(json.getBytes("UTF-8"));
                    }
                }
                synchronized (MixCache.lock) {
                    MixCache.content = json;
                }
                return json;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (MixCache.lock) {
            return MixCache.content == null ? "" : MixCache.content;
        }
    }
}
