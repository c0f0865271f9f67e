/*
 * Portrait theme store screen with two pages, latest and categories, held in a ViewPager under a
 * ThemeTab strip. onCreate asks ThemeConfigService to fetch the config with the stored version and
 * flags small screens. It then builds both page views, adds one tab per page in the same order,
 * and routes page changes to both selectPage and the tab strip. It also registers a theme install
 * and uninstall receiver that onDestroy unregisters, and reports pause and resume to
 * MobclickAgent.
 */
package com.welrovan.theme.store;

import app.dispatch.ActionClickListener;
import app.dispatch.TabSelectListener;
import app.dispatch.ThemePagerAdapter;
import app.dispatch.ThemeReceiver;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.android13.R;
import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.umeng.analytics.MobclickAgent;

import app.util.AppUtils;


import utils.DisplayUtils;

import java.util.ArrayList;

public class ThemeTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so once set to true it stays true for the life of the process; nothing here sets it
     * back to false.
     */
    public static boolean isSmallScreen;
    /**
     * The page order here must match the tab positions 0 and 1 passed to addTab and selectPage.
     */
    public final ArrayList pages = new ArrayList<>();

    public ThemeLatestView latestView;
    public ThemeCategoryView categoryView;

    public ViewPager viewPager;
    public ThemeTab tabLayout;

    public int currentPage;
    public ImageView sortIcon;
    public ThemeReceiver themeReceiver;

    public boolean isWinner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.theme_tab_activity);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Any exception from starting the service is ignored, so the screen still opens. The
        // stored version, defaulting to 0, is passed along as an extra.
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            int version = preferences.getInt("extra_theme_version", 0);

            Intent service = new Intent(this, ThemeConfigService.class);
            service.setAction("com.welrovan.theme.ACTION_GET_THEME_CONFIG");
            service.putExtra("extra_theme_version", version);
            startService(service);
        } catch (Exception e) {
        }

        // small screen
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int density = dm.densityDpi;
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        double x = Math.pow(screenWidth, 2);
        double y = Math.pow(screenHeight, 2);
        double diag = Math.sqrt(x + y);
        // The pixel diagonal divided by densityDpi gives a rough size in inches. For example,
        // 480x800 at 240 dpi gives about 933 / 240 ≈ 3.9, which is under 4.1 and counts as small.
        float screenSize = (float) diag / density;
        if (screenSize < 4.1) {
            isSmallScreen = true;
        }

        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }

        ThemeUtils.setup(this);

        latestView = new ThemeLatestView(this, null);
        // Each page's onCreate is called here directly, before the pager adapter is set, so its
        // views exist and its first load has started.
        latestView.onCreate();

        categoryView = new ThemeCategoryView(this, null, 0);
        categoryView.onCreate();

        isWinner = "com.winner.launcher".equals(getPackageName());
        tabLayout = findViewById(R.id.indicator_layout);
        viewPager = findViewById(R.id.viewpage);
        sortIcon = findViewById(R.id.theme_sort);
        if (isWinner) {
            Drawable drawable = sortIcon.getDrawable();
            // mutate comes before tinting, so other users of the same drawable resource keep their
            // original colour.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.winner_theme_primary_color));
            sortIcon.setImageDrawable(drawable);
        }

        pages.add(latestView);
        tabLayout.addTab(0, getString(R.string.theme_latest_tab_name), new TabSelectListener(this, 0));

        pages.add(categoryView);
        tabLayout.addTab(1, getString(R.string.theme_categories_tab_name), new TabSelectListener(this, 1));

        currentPage = 0;
        viewPager.setAdapter(new ThemePagerAdapter(pages));
        viewPager.setCurrentItem(currentPage);
        tabLayout.selectTab(currentPage);
        // setOnPageChangeListener makes the activity the primary listener, and
        // addOnPageChangeListener adds the tab strip alongside it, so both receive every page
        // change.
        viewPager.setOnPageChangeListener(this);

        viewPager.addOnPageChangeListener(tabLayout);
        tabLayout.showIndicator = true;
        // showIndicator must be set before the bar can draw; the bar is then placed under the tab
        // at currentPosition.
        tabLayout.moveIndicatorTo(tabLayout.getChildAt(tabLayout.currentPosition));

        sortIcon.setOnClickListener(new ActionClickListener(this, 1));

        themeReceiver = new ThemeReceiver(this);

        IntentFilter filter = new IntentFilter("com.welrovan.themeaction_uninstalled_theme");
        filter.addAction("com.welrovan.themeaction_installed_theme");

        registerReceiver(themeReceiver, filter,
                android.content.Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onBackPressed() {
        // DisplayUtils.finishOnBack chooses between finishing directly and the default back
        // handling.
        if (DisplayUtils.finishOnBack) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        selectPage(position);
    }

    /**
     * Moves the pager and recolours the tabs only when the position differs from currentPage. In
     * either case, the sort icon is shown for page 0 and hidden for page 1.
     */
    public final void selectPage(final int position) {
        if (currentPage != position) {
            if (viewPager != null) {
                currentPage = position;
                viewPager.setCurrentItem(currentPage);
                tabLayout.selectTab(currentPage);
            }
        }
        if (position == 0 && latestView != null) {
            sortIcon.setVisibility(View.VISIBLE);
        }
        if (position == 1 && categoryView != null) {
            sortIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // latestView.onDestroy clears its adapter's references to this activity. The receiver
        // registered in onCreate is unregistered before AppUtils.unregisterActivity runs.
        if (latestView != null) {
            latestView.onDestroy();
        }
        unregisterReceiver(themeReceiver);
        AppUtils.unregisterActivity(this);
    }
}
