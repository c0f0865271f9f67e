/*
 * A service that runs each start command on one worker thread: ACTION_SHARE shares the current
 * artwork, and anything else fetches the next one. next downloads the feed, picks the entry after
 * the stored index, and saves its image through a temporary file. It then writes the index and
 * record to preferences, and only after that broadcasts ACTION_ARTWORK_CHANGED within the package
 * and updates the shortcut. Any I/O or JSON error is logged and leaves the saved artwork
 * unchanged.
 */
package com.welrovan.auto.wallpaper.featuredart;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.welrovan.android13.R;
import com.welrovan.auto.wallpaper.MuzeiWallpaperService;
import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.auto.wallpaper.shortcuts.ArtworkInfoShortcutController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tasks.UiActionRunnable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The featured-art source. ACTION_NEXT (the default) reads the feed, server_base_url + "featuredart/artworks.json"
 * (a JSON array of {title, byline, image, details}, image and details being paths under the base), and saves the
 * entry after the current one, with its image, as the current artwork; it then tells the wallpaper and screens and
 * updates the artwork-info shortcut. ACTION_SHARE shares the current artwork. Commands run one at a time on a worker.
 */
public class FeaturedArtSource extends Service {
    public static final String ACTION_NEXT = "com.welrovan.auto.wallpaper.featuredart.NEXT";
    public static final String ACTION_SHARE = "com.welrovan.auto.wallpaper.featuredart.SHARE";
    private static final String TAG = "FeaturedArtSource";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a null action falls through to next.
        String action = intent == null ? null : intent.getAction();
        worker.execute(() -> {
            if (ACTION_SHARE.equals(action)) share();
            else next();
            // stopSelf(startId) stops the service only if no later start has arrived, so commands
            // still queued on the worker keep it running.
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // shutdown lets commands already queued finish but accepts no new ones.
        worker.shutdown();
        super.onDestroy();
    }

    private void share() {
        Artwork artwork = Artwork.current(this);
        if (artwork == null) {
            // A worker thread can't show a Toast.
            mainHandler.post(new UiActionRunnable(this, 12));
            return;
        }
        // The text reads "Title - Byline", plus a second line holding the info intent's data URI
        // when there is one.
        String text = artwork.title + " - " + artwork.byline
                + (artwork.infoIntent != null ? "\n" + artwork.infoIntent.getDataString() : "");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // A chooser started from a Service needs FLAG_ACTIVITY_NEW_TASK.
        startActivity(Intent.createChooser(send, artwork.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void next() {
        String base = getString(R.string.server_base_url);
        OkHttpClient client = new OkHttpClient();
        try {
            JSONArray feed = new JSONArray(get(client, base + "featuredart/artworks.json").string());
            if (feed.length() == 0) return;
            // This takes the index after the stored one and wraps around. With none stored (-1) it
            // gives 0; a stored 4 in a 5-entry feed gives 5 % 5 = 0; and if the feed has shrunk,
            // the modulo keeps the index in range.
            int index = (Artwork.prefs(this).getInt("index", -1) + 1) % feed.length();
            JSONObject record = feed.getJSONObject(index);
            byte[] image = get(client, base + record.getString("image")).bytes();
            File tmp = new File(getFilesDir(), "featuredart.tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                out.write(image);
            }
            // Writing to a temporary file and then renaming it means the image file is always
            // either the old one or the complete new one.
            if (!tmp.renameTo(Artwork.imageFile(this))) throw new IOException("cannot save " + tmp);
            // commit is used rather than apply, so the new index and record are written before the
            // broadcast below reaches readers.
            Artwork.prefs(this).edit().putInt("index", index).putString("artwork", record.toString()).commit();
        } catch (IOException | JSONException e) {
            Log.w(TAG, "featured art fetch failed", e);
            return;
        }
        sendBroadcast(new Intent(MuzeiWallpaperService.ACTION_ARTWORK_CHANGED).setPackage(getPackageName()));
        new ArtworkInfoShortcutController(this).onArtworkChanged(Artwork.current(this));
    }

    private static ResponseBody get(OkHttpClient client, String url) throws IOException {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        // On success the caller owns the body; string() and bytes() read it fully and close it.
        return response.body();
    }
}
