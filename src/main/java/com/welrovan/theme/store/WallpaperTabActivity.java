/*
 * Hosts the store's three pages in a ViewPager under a tab strip, and keeps the pager, the tab
 * strip and currentPage pointing at the same index. onCreate builds the pages and calls each
 * page's onCreate before the pager adapter receives them. It then registers two receivers and
 * marks the store open; onDestroy undoes each of these steps. onActivityResult refreshes the local
 * page whenever any screen returns. For request 1 with a picked image, it opens
 * WallpaperSetActivity under request 1, so that screen's result comes back here as well.
 */
package com.welrovan.theme.store;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.android13.R;

import java.util.ArrayList;

import app.dispatch.ActionClickListener2;
import app.dispatch.DataStreamReader;
import app.dispatch.ResourceEncoderListener;
import app.dispatch.RippleClickListener;
import app.dispatch.ThemeBroadcastReceiver;
import app.dispatch.ThemePagerAdapter;
import util.WallpaperEffects;

/** Wallpaper store: online (0), local (1) and mine (2) pages under a tab strip; a 3D button. */
public class WallpaperTabActivity extends AppCompatActivity
        implements ViewPager.OnPageChangeListener, RippleClickListener {

    public static final String ACTION_ONLINE = "com.welrovan.theme_WALLPAPER_ONLINE_ACTION";
    /** True while a store screen is open. */
    public static boolean sOpened;
    /** True only while wallpaperView.update() runs for the online-refresh broadcast. */
    public boolean refreshing;

    public WallpaperLatestView wallpaperView;
    public WallpaperLocalView localView;
    public final ArrayList pages = new ArrayList<>();
    public ViewPager viewPager;
    public ThemeTab tabLayout;
    public int currentPage;
    public ThemeBroadcastReceiver onlineReceiver;
    /** Gets the 3D button's in-package open_wallpaper3d: the system chooser offers the app's live wallpapers. */
    public final BroadcastReceiver open3dReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_tab_activity);
        sOpened = true;

        wallpaperView = new WallpaperLatestView(this, null, 0);
        localView = new WallpaperLocalView(this, null, 0);
        tabLayout = findViewById(R.id.wallpaper_tab_indicator);
        viewPager = findViewById(R.id.wallpaper_viewpager);

        pages.add(wallpaperView);
        // Tab indices match page indices. Tab 0 uses this activity, whose onComplete selects page
        // 0.
        tabLayout.addTab(0, getString(R.string.wallpaper_tab_online), this);
        pages.add(localView);
        tabLayout.addTab(1, getString(R.string.wallpaper_tab_local), new DataStreamReader(this, 1));
        pages.add(new MineWallpaperView(this, null));
        tabLayout.addTab(2, getString(R.string.wallpaper_tab_mine), new ResourceEncoderListener(this, 1));
        // Each page is created before the adapter sees it.
        for (Object page : pages) {
            ((TabView) page).onCreate();
        }

        viewPager.setAdapter(new ThemePagerAdapter(pages));
        // With two off-screen pages all three stay alive, so the local page exists to be updated
        // when a result arrives.
        viewPager.setOffscreenPageLimit(2);
        // currentPage starts at 0, so the online page opens first.
        viewPager.setCurrentItem(currentPage);
        tabLayout.selectTab(currentPage);
        // The activity's listener keeps currentPage in step when the user swipes, and the tab
        // strip follows the scroll as well.
        viewPager.addOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(tabLayout);
        tabLayout.showIndicator = true;

        findViewById(R.id.wallpaper_3d).setOnClickListener(new ActionClickListener2(this, 0));

        onlineReceiver = new ThemeBroadcastReceiver(this, 2);
        // Both receivers registered here are unregistered in onDestroy.
        WallpaperEffects.registerInApp(this, onlineReceiver, new IntentFilter(ACTION_ONLINE));
        WallpaperEffects.registerInApp(this, open3dReceiver, new IntentFilter("open_wallpaper3d"));
    }

    @Override
    public void onComplete() {
        onTabSelected(0);
    }

    /** Shows page n and marks tab n. */
    public void onTabSelected(int n) {
        // This guard ends the loop started by setCurrentItem: that call fires onPageSelected,
        // which calls back here with the same n, now equal to currentPage.
        if (currentPage != n) {
            currentPage = n;
            viewPager.setCurrentItem(n);
            tabLayout.selectTab(n);
        }
    }

    @Override
    public void onPageSelected(int position) {
        onTabSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Request 1: a set screen closed (saved images may be new), or a gallery pick to open. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh runs before any check, so every returning screen updates the saved list.
        localView.update();
        // WallpaperSetActivity returns RESULT_OK with no data intent, so its result stops here
        // after the refresh.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        // Some pickers return the image only as ClipData; the first item is used.
        if (uri == null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
            uri = data.getClipData().getItemAt(0).getUri();
        }
        if (uri != null) {
            // Reusing request 1 brings this screen's result back into this method.
            startActivityForResult(new Intent(this, WallpaperSetActivity.class).setData(uri), 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sOpened = false;
        // Both receivers and all three pages are torn down in the same order they were set up.
        unregisterReceiver(onlineReceiver);
        unregisterReceiver(open3dReceiver);
        for (Object page : pages) {
            ((TabView) page).onDestroy();
        }
    }
}
