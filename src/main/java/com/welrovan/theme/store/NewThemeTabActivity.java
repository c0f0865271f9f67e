package com.welrovan.theme.store;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.dispatch.ClickListener;
import app.dispatch.MessageHandler;
import app.dispatch.MessageHandler2;
import app.dispatch.ThemeBroadcastReceiver;
import app.dispatch.ThemeLatestAdapter;
import app.dispatch.ViewMessageHandler;

import com.welrovan.android13.R;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.util.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.ThemeItem;

/**
 * All online themes in a grid, narrowed by a tag filter popup (style, shape, colour, life): a
 * theme stays when its tags hold every selected tag. Filtering runs through MessageHandler2
 * (what 6), which hands the result to MessageHandler (what 7): the grid, or the empty view.
 */
public class NewThemeTabActivity extends AppCompatActivity {
    public static int selectedTab;

    public ViewGroup rootView;
    public View themeGrid;
    public View emptyView;
    public BaseAdapter adapter;

    public final ArrayList<ThemeItem> allThemes = new ArrayList<>();
    public final ArrayList<ThemeItem> filteredThemes = new ArrayList<>();
    // MessageHandler reads the count from here; it is the filtered list, the one the grid shows.
    public List themes = filteredThemes;

    public final ArrayList<String> selectedTags = new ArrayList<>();
    public ArrayList<String> styleTags, shapeTags, colorTags, lifeTags;
    public String selectedStyle, selectedShape, selectedColor, selectedLife;

    public Handler handler;
    public Handler alphaHandler;
    public MessageHandler2 filterHandler;
    public ThemeBroadcastReceiver themeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_theme_tab_activity);
        rootView = findViewById(R.id.new_theme_root);
        themeGrid = findViewById(R.id.grid_view);
        emptyView = findViewById(R.id.empty_view);
        styleTags = tags(R.array.theme_filter_style);
        shapeTags = tags(R.array.theme_filter_shape);
        colorTags = tags(R.array.theme_filter_color);
        lifeTags = tags(R.array.theme_filter_life);

        handler = new MessageHandler(this, 0);
        alphaHandler = new ViewMessageHandler(this, 0);
        filterHandler = new MessageHandler2(this, Looper.getMainLooper());

        adapter = new ThemeLatestAdapter(this, filteredThemes);
        ((GridView) themeGrid).setNumColumns(getResources().getInteger(R.integer.theme_grid_columns_online));
        ((GridView) themeGrid).setAdapter(adapter);
        findViewById(R.id.theme_filter).setOnClickListener(new ClickListener(this, 0));

        themeReceiver = new ThemeBroadcastReceiver(this, 1);
        IntentFilter filter = new IntentFilter(".action_theme_download_label");
        filter.addAction("com.welrovan.themeaction_uninstalled_theme");
        registerReceiver(themeReceiver, filter, RECEIVER_NOT_EXPORTED);

        loadThemes();
        refreshList();
    }

    ArrayList<String> tags(int arrayId) {
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(arrayId)));
    }

    /** Reloads allThemes from the cached config; with none cached, fetches it and then refreshes. */
    public void loadThemes() {
        String json = null;
        try {
            json = ThemeConfigService.getConfigJson(this);
            if (json != null) {
                allThemes.clear();
                allThemes.addAll(ThemeConfigService.parseThemes(json));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        new Thread(() -> {
            try {
                ThemeConfigService.fetch(getApplicationContext(), 0);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            runOnUiThread(() -> {
                if (!isDestroyed()) {
                    loadThemes();
                    refreshList();
                }
            });
        }).start();
    }

    /** Reapplies the tag filter; the grid follows on what 7. */
    public void refreshList() {
        filterHandler.sendEmptyMessage(6);
    }

    /** One tag view per entry; entry selectedIndex (a number as text, or null for none) is selected. */
    public void initFlowLayout(ArrayList tags, FlowLayout layout, String selectedIndex) {
        layout.removeAllViews();
        for (Object tag : tags) {
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.theme_filter_tag, layout, false);
            view.setText((String) tag);
            view.setTag(tag);
            view.setOnClickListener(layout::select);
            layout.addView(view);
        }
        layout.selectedChild = null;
        if (selectedIndex != null) {
            layout.select(layout.getChildAt(Integer.parseInt(selectedIndex)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(themeReceiver);
    }
}
