package com.welrovan.auto.wallpaper.room;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.welrovan.android13.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * One artwork of the featured-art feed. The current one is kept as its feed record in the "featuredart"
 * preferences and its image in featuredart.png (no Room in this build).
 */
public class Artwork {
    public String title;
    public String byline;
    /** Opens the artwork's details page (ACTION_VIEW: a shortcut's intent needs an action); null when the feed gives none. */
    public Intent infoIntent;

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("featuredart", Context.MODE_PRIVATE);
    }

    public static File imageFile(Context context) {
        return new File(context.getFilesDir(), "featuredart.png");
    }

    /** The current artwork, or null before the first fetch. */
    public static Artwork current(Context context) {
        String record = prefs(context).getString("artwork", null);
        if (record == null) return null;
        try {
            JSONObject json = new JSONObject(record);
            Artwork a = new Artwork();
            a.title = json.optString("title");
            a.byline = json.optString("byline");
            String details = json.optString("details");
            if (!details.isEmpty()) {
                a.infoIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(context.getString(R.string.server_base_url) + details));
            }
            return a;
        } catch (JSONException e) {
            return null;
        }
    }
}
