/*
 * Shows a grid of online themes from one category. onCreate reads the category title from the
 * launching intent, and loadThemes fills the shared themes list from the config JSON that
 * ThemeConfigService returns. The grid adapter is built over that list afterwards. Parsing walks
 * two JSON arrays, drops themes whose files are already on disk, keeps only those whose first
 * category matches the title, and sometimes shuffles the result. A receiver for theme install and
 * uninstall broadcasts is registered in onCreate and unregistered in onDestroy, so those two calls
 * must stay paired.
 */
package com.welrovan.theme.store;

import app.dispatch.SidebarHolder;
import app.dispatch.ThemeGridAdapter;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import model.ThemeItem;

import com.welrovan.android13.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.FileUtils;
import app.ads.ActivityUtil;

public class ThemeEachCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * loadThemes creates this list once and then reuses it by clearing it, so anything holding
     * this reference sees the refilled contents rather than a new list.
     */
    public ArrayList themes;

    public ThemeGridAdapter themeAdapter;
    public SidebarHolder themeChangeReceiver;

    public LinearLayout backButton;
    public GridView gridView;

    public String themeJson;
    /**
     * Gives each accepted theme its order number in arrival order. It is never reset, so a second
     * loadThemes call continues numbering from where the first stopped.
     */
    public int themeCounter = 0;

    public String categoryName;
    public TextView titleText;

    public final Handler handler = new Handler();
    public ProgressDialog progressDialog;

    public static final int DEFAULT_COUNT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        FileUtils.makeThemeDir();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.theme_each_category_activity);

        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorAccent));

        backButton = findViewById(R.id.finish_icon);
        titleText = findViewById(R.id.wallpaper_each_category_title_text);
        gridView = findViewById(R.id.photo_grid);

        // The extra is cast to String; when it is absent, the title shows nothing and categoryName
        // is null.
        categoryName = (String) getIntent().getSerializableExtra("wallpaper_data");
        titleText.setText(categoryName);

        // load the online themes of this category
        loadThemes();

        backButton.setOnClickListener(this);

        // On a fresh onCreate themeAdapter is still null, so release only runs if this instance
        // already holds an adapter.
        if (themeAdapter != null) {
            themeAdapter.release();
        }
        // Built after loadThemes has run, so the adapter starts with the already filtered list.
        themeAdapter = new ThemeGridAdapter(this, themes);

        gridView.setNumColumns(getResources().getInteger(R.integer.theme_grid_columns_online));
        gridView.setAdapter(themeAdapter);

        themeChangeReceiver = new SidebarHolder(this, 3);

        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_uninstalled_theme");
        filter.addAction("com.welrovan.themeaction_installed_theme");

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app. The same
        // receiver object must be passed to unregisterReceiver in onDestroy.
        registerReceiver(themeChangeReceiver,
                filter,
                android.content.Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Rebuilds themes from the config JSON. If getConfigJson throws or returns null, the list is
     * left empty. Matches are copied into themes only after both arrays have parsed, so any parse
     * exception leaves the list empty rather than half filled.
     */
    public final void loadThemes() {
        if (themes != null)
            themes.clear();
        else
            themes = new ArrayList<>();

        // Reset first, so a failed fetch cannot fall back to JSON text from an earlier call.
        themeJson = null;

        try {
            themeJson = ThemeConfigService.getConfigJson(this);
        } catch (Exception e) {
        }

        if (themeJson != null) {
            ArrayList srcList = new ArrayList();

            try {
                JSONObject root = new JSONObject(themeJson);

                // layer_themes is optional: when it is missing or empty, parsing skips straight to
                // themes. Its entries go into srcList ahead of the themes entries.
                JSONArray dataArray = root.optJSONArray("layer_themes");

                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);

                        ThemeItem theme = new ThemeItem();

                        ArrayList<String> categoryList = theme.categories;
                        ArrayList<String> previewList = theme.previews;

                        theme.name = obj.optString("theme_name");
                        theme.baseDir = ActivityUtil.themeDir;
                        theme.zipSize = obj.optDouble("zip_size");

                        theme.id = obj.optInt("theme_id");
                        theme.likeNum = obj.optInt("theme_like");

                        theme.prime = obj.optInt("prime_tag") == 1;
                        // When the app's package name equals this fixed string, every theme is
                        // marked prime, whatever prime_tag says.
                        if ("launcher.mi.launcher.v2".equals(getPackageName())) {
                            theme.prime = true;
                        }

                        previewList.clear();
                        JSONArray previewArray = obj.optJSONArray("theme_preview");
                        if (previewArray != null) {
                            for (int j = 0; j < previewArray.length(); j++) {
                                String url = previewArray.getString(j);
                                // Uri.encode escapes every character except letters, digits, its
                                // default unreserved marks and the listed characters. Slashes,
                                // query separators and existing % escapes therefore survive, while
                                // spaces and similar characters are percent-encoded.
                                url = Uri.encode(url, "-![.:/,%?&=]");
                                // A marked URL is never added as an entry of its own. Only under
                                // the matching package does it replace an earlier plain preview.
                                // For example, a/ZZZ_winner_b.jpg?v=2 loses the marker and the
                                // query to give a/b.jpg; if a/b.jpg is already in the list, that
                                // slot becomes the full marked URL. With no earlier match, or
                                // under any other package, the marked URL is dropped.
                                if (url.contains("ZZZ_winner_")) {
                                    if ("com.winner.launcher".equals(getPackageName())) {
                                        String normalUrl = url.replace("ZZZ_winner_", "");
                                        String stripUrl = Pattern.compile("\\?.*").matcher(normalUrl).replaceAll("");
                                        for (int k = 0; k < previewList.size(); k++) {
                                            String preview = previewList.get(k);
                                            if (TextUtils.equals(preview, stripUrl)) {
                                                previewList.set(k, url);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    previewList.add(url);
                                }
                            }
                        }
                        // A theme with no previews keeps a null preview and is still listed.
                        if (!previewList.isEmpty()) {
                            theme.preview = previewList.get(0);
                        }

                        categoryList.clear();
                        // category_name is required: getJSONArray throws when it is missing, and
                        // that ends the whole parse in the catch below.
                        JSONArray categoryArray = obj.getJSONArray("category_name");
                        for (int j = 0; j < categoryArray.length(); j++) {
                            categoryList.add(categoryArray.getString(j));
                        }

                        if (!categoryList.isEmpty()) {
                            // Only the first category is stored in theme.category, and that is the
                            // only one the later filter compares.
                            theme.category = categoryList.get(0);
                        }

                        theme.hotTag = obj.optInt("new_hot_tag");

                        String zipUrl = obj.optString("zip_url");
                        zipUrl = Uri.encode(zipUrl, "-![.:/,%?&=]");
                        theme.downloadUrl = zipUrl;

                        theme.available = true;

                        // The prefix is 19 characters, so themeName equals theme.name, e.g.
                        // "Ocean" to "com.welrovan.theme.Ocean" and back to "Ocean". Changing the
                        // prefix means changing 19.
                        theme.packageName = "com.welrovan.theme." + theme.name;
                        String themeName = theme.packageName.substring(19);

                        // A theme whose file already exists under baseDir is skipped, so the grid
                        // lists only themes not yet on disk. Only accepted themes consume a
                        // counter value.
                        File themeFile = new File(theme.baseDir + themeName);
                        if (!themeFile.exists()) {
                            theme.order = themeCounter++;
                            srcList.add(theme);
                        }
                    }
                }

                // Unlike layer_themes, this array is required: when it is missing, getJSONArray
                // throws and no theme is listed.
                JSONArray data = root.getJSONArray("themes");

                // The loop body repeats the layer_themes loop step for step, so entries from both
                // arrays get the same ThemeItem fields and the same on-disk check.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);

                    ThemeItem theme = new ThemeItem();

                    ArrayList<String> categoryList = theme.categories;
                    ArrayList<String> previewList = theme.previews;

                    theme.name = obj.optString("theme_name");
                    theme.baseDir = ActivityUtil.themeDir;
                    theme.zipSize = obj.optDouble("zip_size");

                    theme.id = obj.optInt("theme_id");
                    theme.likeNum = obj.optInt("theme_like");

                    theme.prime = obj.optInt("prime_tag") == 1;
                    if ("launcher.mi.launcher.v2".equals(getPackageName())) {
                        theme.prime = true;
                    }

                    previewList.clear();
                    JSONArray previewArray = obj.optJSONArray("theme_preview");
                    if (previewArray != null) {
                        for (int j = 0; j < previewArray.length(); j++) {
                            String url = previewArray.getString(j);
                            url = Uri.encode(url, "-![.:/,%?&=]");
                            if (url.contains("ZZZ_winner_")) {
                                if ("com.winner.launcher".equals(getPackageName())) {
                                    String normalUrl = url.replace("ZZZ_winner_", "");
                                    String stripUrl = Pattern.compile("\\?.*").matcher(normalUrl).replaceAll("");
                                    for (int k = 0; k < previewList.size(); k++) {
                                        String preview = previewList.get(k);
                                        if (TextUtils.equals(preview, stripUrl)) {
                                            previewList.set(k, url);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                previewList.add(url);
                            }
                        }
                    }
                    if (!previewList.isEmpty()) {
                        theme.preview = previewList.get(0);
                    }

                    categoryList.clear();
                    JSONArray categoryArray = obj.getJSONArray("category_name");
                    for (int j = 0; j < categoryArray.length(); j++) {
                        categoryList.add(categoryArray.getString(j));
                    }

                    if (!categoryList.isEmpty()) {
                        theme.category = categoryList.get(0);
                    }

                    theme.hotTag = obj.optInt("new_hot_tag");

                    String zipUrl = obj.optString("zip_url");
                    zipUrl = Uri.encode(zipUrl, "-![.:/,%?&=]");
                    theme.downloadUrl = zipUrl;

                    theme.available = true;

                    theme.packageName = "com.welrovan.theme." + theme.name;
                    String themeName = theme.packageName.substring(19);

                    File themeFile = new File(theme.baseDir + themeName);
                    if (!themeFile.exists()) {
                        theme.order = themeCounter++;
                        srcList.add(theme);
                    }
                }

                Iterator itr = srcList.iterator();
                while (itr.hasNext()) {
                    ThemeItem theme = (ThemeItem) itr.next();
                    // Only categoryName is trimmed; a null extra throws here and the catch leaves
                    // the list empty.
                    if (theme.category != null && theme.category.equalsIgnoreCase(categoryName.trim())) {
                        themes.add(theme);
                    }
                }

                // nextInt(4) returns 0 to 3, so about one load in four shows the matches shuffled.
                // Otherwise they keep srcList order, with layer_themes entries first.
                int roll = new Random().nextInt(4);
                if (roll == 0) {
                    Collections.shuffle(themes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the shared list, releases the adapter and unregisters the receiver from onCreate.
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (themes != null)
            themes.clear();

        if (themeAdapter != null) {
            themeAdapter.release();
        }

        unregisterReceiver(themeChangeReceiver);
    }

    @Override
    public void onClick(View view) {

        // Only the back icon is handled; clicks with any other id fall through and do nothing.
        switch (view.getId()) {
            case R.id.finish_icon:
                finish();
                break;
        }
    }
}
