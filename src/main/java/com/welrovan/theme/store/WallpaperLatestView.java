/*
 * Fetches the server's wallpaper list on a worker thread, parses it into items and shows them in a
 * two-column RecyclerView. Its cells are bound by WallpaperAdapter's getView. A cell tap takes the
 * WallpaperItem from the cell's tag and passes it to open, which reuses an already saved file or
 * downloads it first. fetchList, parseList and open are static and are also used by
 * WallpaperEachCategoryActivity. onCreate must run before update, because the posted list swap
 * uses recyclerView.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.android13.R;

import java.io.File;
import java.util.ArrayList;

import app.dispatch.WallpaperAdapter;
import app.dispatch.WallpaperSpacingDecoration;
import dispatch.ProgressTarget;
import download.DownloadRegistry;
import download.DownloadTask;
import model.WallpaperItem;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONObject;
import util.WallpaperEffects;

/**
 * Online wallpapers (the server's wallpaper/list.json), 2 columns. A tap downloads the image into
 * the saved folder, showing its percent, and opens it in WallpaperSetActivity.
 */
public class WallpaperLatestView extends TabView implements View.OnClickListener {
    public final Activity activity;
    public final ArrayList items = new ArrayList<>();
    public final WallpaperAdapter adapter = new WallpaperAdapter();
    public RecyclerView recyclerView;
    public TextView progressLabel;

    public WallpaperLatestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be an Activity or this cast throws; open needs an Activity for
        // runOnUiThread and startActivityForResult.
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.wallpaper_latest_view, this, true);
    }

    @Override
    public void onCreate() {
        recyclerView = findViewById(R.id.wallpaper_recycler);
        progressLabel = findViewById(R.id.wallpaper_download_progress);
        adapter.inflater = LayoutInflater.from(activity);
        adapter.context = activity;
        adapter.items = items;
        // Cells are 4/5 of the screen width tall, e.g. 864 px on a 1080 px screen.
        adapter.itemHeight = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.addItemDecoration(new WallpaperSpacingDecoration(this));
        // Cells are the BaseAdapter's views, rebound through its getView.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Cells are inflated here rather than by the adapter, and each gets this view as
                // its click listener.
                View cell = adapter.inflater.inflate(R.layout.wallpaper_latest_view_item, parent, false);
                cell.setOnClickListener(WallpaperLatestView.this);
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The recycled cell is passed as convertView and the returned view is ignored, so
                // getView must fill convertView in place for the binding to show.
                adapter.getView(position, holder.itemView, recyclerView);
            }

            @Override
            public int getItemCount() {
                // Follows items, because the adapter was given that same list in onCreate.
                return adapter.getCount();
            }
        });
        update();
    }

    /** Reloads the online list off the main thread. */
    @Override
    public void update() {
        new Thread(() -> {
            // Fetching and parsing both happen on the worker thread; only the list swap below is
            // posted, so items changes only on the main thread.
            ArrayList<WallpaperItem> loaded = parseList(fetchList(activity), activity.getString(R.string.server_base_url));
            // View.post runs this on the main thread.
            post(() -> {
                items.clear();
                items.addAll(loaded);
                recyclerView.getAdapter().notifyDataSetChanged();
            });
        }).start();
    }

    @Override
    public void onClick(View v) {
        open(activity, (WallpaperItem) v.getTag(), progressLabel);
    }

    /** The list JSON, or null when the server can't be reached (blocking). */
    public static String fetchList(Context context) {
        String url = context.getString(R.string.server_base_url) + "wallpaper/list.json";
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-success status or any exception, such as having no network, gives null, which
            // callers treat as "no list".
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** [{"title","category","thumb","url"}], paths under base; what parses is kept. */
    public static ArrayList<WallpaperItem> parseList(String json, String base) {
        ArrayList<WallpaperItem> list = new ArrayList<>();
        try {
            // The first malformed element stops the loop, but the items parsed before it are kept:
            // if element 3 is not an object, items 0–2 are returned.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                WallpaperItem item = new WallpaperItem();
                // optString returns "" for a missing key, so an entry without "thumb" gets a
                // thumbUrl equal to base alone.
                item.title = o.optString("title");
                item.category = o.optString("category");
                item.thumbUrl = base + o.optString("thumb");
                item.wallpaperUrl = base + o.optString("url");
                list.add(item);
            }
        } catch (Exception e) {
            // no (more) items
        }
        return list;
    }

    /** Downloads the image once (percent on label), then opens it in WallpaperSetActivity. */
    public static void open(Activity activity, WallpaperItem item, TextView label) {
        String url = item.wallpaperUrl;
        // The file is named after the URL's last path segment: .../wallpaper/blue.jpg is saved as
        // blue.jpg in savedDir, and that file existing is what counts as already downloaded.
        File file = new File(WallpaperEffects.savedDir(), Uri.parse(url).getLastPathSegment());
        if (file.exists()) {
            item.localPath = file.getPath();
            activity.startActivityForResult(new Intent(activity, WallpaperSetActivity.class).setData(Uri.fromFile(file)), 1);
            return;
        }
        // The label's progress target is registered under the download URL before the download
        // thread starts.
        DownloadRegistry.progressTargets.put(url, new ProgressTarget(activity, label));
        new Thread(() -> {
            boolean ok = DownloadTask.fetch(url, file);
            activity.runOnUiThread(() -> {
                if (ok) {
                    WallpaperEffects.notifyWallpaperChanged(activity);
                    // Calls open again: the file now exists, so this second call takes the early
                    // branch and opens WallpaperSetActivity.
                    open(activity, item, label);
                } else {
                    // On failure the progress label is hidden and a toast is shown.
                    label.setVisibility(View.GONE);
                    Toast.makeText(activity, R.string.wallpaper_download_fail, Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }
}
