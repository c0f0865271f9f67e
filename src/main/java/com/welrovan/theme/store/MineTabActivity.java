/*
 * Runs a "Mine" screen whose tab strip switches between two pages and has a third tab that leaves
 * for the gallery picker. onCreate registers the picker launcher first, then finds the views,
 * lists the two pages in tab order, adds three tabs and shows tab 0. onTabSelected uses the length
 * of pages to tell the page tabs from the picker tab.
 */
package com.welrovan.theme.store;

import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.dispatch.DataStreamReader;
import app.dispatch.ResourceEncoderListener;
import app.tasks.ResultDispatcher;

import com.welrovan.android13.R;

/**
 * "Mine": tab 0 my themes (MineThemeView), tab 1 my wallpapers (MineWallpaperView), tab 2 picks an
 * image from the gallery, which ResultDispatcher 1 opens in WallpaperSetActivity.
 */
public class MineTabActivity extends AppCompatActivity {
    public ThemeTab tabLayout;
    public MineThemeView themeView;
    public View[] pages;
    public ActivityResultLauncher<String> imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_tab_activity);
        // registerForActivityResult must be called while the activity is being created; calling it
        // later in the lifecycle throws IllegalStateException.
        imagePicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new ResultDispatcher(this, 1));
        tabLayout = findViewById(R.id.indicator_layout);
        themeView = findViewById(R.id.mine_theme_view);
        // Only the theme page needs this call: the wallpaper page sets itself up in its
        // constructor and loads when it is attached.
        themeView.onCreate();
        // Array index equals tab index, so tabs 0 and 1 map to a page and any higher tab falls
        // through to the picker.
        pages = new View[]{themeView, findViewById(R.id.mine_wallpaper_view)};
        tabLayout.addTab(0, getString(R.string.mine_tab_themes), () -> onTabSelected(0));
        tabLayout.addTab(1, getString(R.string.mine_tab_wallpapers), new DataStreamReader(this, 0));
        tabLayout.addTab(2, getString(R.string.mine_tab_gallery), new ResourceEncoderListener(this, 0));
        tabLayout.showIndicator = true;
        // Starts with the theme page visible and the wallpaper page gone.
        onTabSelected(0);
    }

    /** Tabs 0 and 1 show their page and are marked; tab 2 opens the image picker. */
    public void onTabSelected(int tab) {
        // With two pages, tab 2 gives 2 >= 2, so the picker opens for any image type; the visible
        // page and the indicator stay where they were.
        if (tab >= pages.length) {
            imagePicker.launch("image/*");
            return;
        }
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == tab ? View.VISIBLE : View.GONE);
        }
        tabLayout.currentPosition = tab;
        tabLayout.selectTab(tab);
        tabLayout.moveIndicatorTo(tabLayout.getChildAt(tab));
    }
}
