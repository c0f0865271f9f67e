package com.a13.launcher;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.a13.launcher.allapps.AllAppsContainerView;
import com.a13.launcher.appbadge.BadgeAppListAdapter;
import com.a13.launcher.flip.FlipWidgetConfigBottomSheet;
import com.a13.launcher.welcomeguide.LauncherLoadingTermsView;
import com.a13.launcher.welcomeguide.QuickSettingActivity;
import com.example.search.SearchActivity;
import com.liblauncher.freestyle.FreeStyleSettingActivity;
import com.liblauncher.launcherguide.GuideSetDefaultActivity;
import com.weather.widget.BatteryClockWeather4x2;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;
import com.welrovan.android13.R;
import com.welrovan.sidebar.SidebarContainerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.EventType;
import app.clock.ClockView;
import app.dispatch.SearchWidgetProvider;
import app.tasks.UiActionRunnable;
import app.util.AppUtils;
import device.DeviceUtil;
import freestylewidget.FreeStyleWidget;
import wallpaper.WallpaperLoader;

/**
 * The home activity. On first run it shows the welcome terms; once they are agreed, the home: the
 * clock, the widgets, the hotseat of the default layout's apps, all apps, and the sidebar at the end.
 */
public class Launcher extends AppCompatActivity {
    /** The widgets the launcher draws itself. */
    public static final List<CustomAppWidget> customWidgets = Collections.singletonList(new SearchWidgetProvider());
    /** The one FreeStyle widget the launcher hosts gets this id, and its settings come back with this request. */
    public static final int FREE_STYLE_WIDGET_ID = 1;
    public static final int REQUEST_FREE_STYLE_SETTING = 4002;

    /** Runs once the launcher is on screen (UiActionRunnable 5). */
    public Runnable pendingTask;
    public ClockView clock;
    public FreeStyleWidget freeStyleWidget;
    public LinearLayout hotseat;
    public AllAppsContainerView allApps;
    public SidebarContainerView sidebar;
    public WallpaperLoader wallpaperLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventType.getInstance(this); // the ads start, once a process
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("terms_agreed", false)) {
            showHome();
        } else {
            setContentView(new LauncherLoadingTermsView(this, null));
        }
        // Not the default home yet: the set-default guide waits until the launcher is shown.
        ResolveInfo home = getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
        if (home == null || !getPackageName().equals(home.activityInfo.packageName)) {
            pendingTask = () -> startActivity(new Intent(this, GuideSetDefaultActivity.class));
        }
        getWindow().getDecorView().post(new UiActionRunnable(this, 5));
    }

    /** The terms were just agreed: the welcome guide opens, the home shows behind it. */
    public void onTermsAgreed() {
        startActivity(new Intent(this, QuickSettingActivity.class));
        showHome();
    }

    public void showHome() {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        clock = new ClockView(this, null);
        clock.setOnLongClickListener(v -> {
            new FlipWidgetConfigBottomSheet().show(getSupportFragmentManager(), "flip");
            return true;
        });
        column.addView(clock);
        for (CustomAppWidget widget : customWidgets) {
            View view = getLayoutInflater().inflate(widget.getWidgetLayout(), column, false);
            // the search widget is the only custom widget
            view.setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)));
            column.addView(view);
        }
        column.addView(new GalaxyWeatherWidget(this));
        column.addView(new BatteryClockWeather4x2(this));
        column.addView(new LiuDigtalClock(this));
        freeStyleWidget = new FreeStyleWidget(this);
        freeStyleWidget.onWidgetCreate(FREE_STYLE_WIDGET_ID);
        freeStyleWidget.setOnLongClickListener(v -> {
            startActivityForResult(new Intent(this, FreeStyleSettingActivity.class)
                    .putExtra("appWidgetId", FREE_STYLE_WIDGET_ID), REQUEST_FREE_STYLE_SETTING);
            return true;
        });
        column.addView(freeStyleWidget);
        hotseat = new LinearLayout(this);
        column.addView(hotseat);
        allApps = new AllAppsContainerView(this, null);
        allApps.setOnLongClickListener(v -> {
            showBadgeList();
            return true;
        });
        column.addView(allApps);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        FrameLayout root = new FrameLayout(this);
        root.addView(scroll);
        sidebar = new SidebarContainerView(this, null);
        root.addView(sidebar, new FrameLayout.LayoutParams(DeviceUtil.dpToPx(200f, getResources().getDisplayMetrics()),
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        setContentView(root);
        // The sidebar's background is the blurred wallpaper (or the overlay when blurring failed).
        wallpaperLoader = new WallpaperLoader(this, () -> {
            Bitmap blurred = wallpaperLoader.wallpaperBitmap != null ? wallpaperLoader.wallpaperBitmap : wallpaperLoader.overlayBitmap;
            if (blurred != null) {
                sidebar.setBackground(new BitmapDrawable(getResources(), blurred));
            }
        });
        wallpaperLoader.load();
        AppUtils.execute(this::loadHotseat, null);
    }

    /** On a worker: the default layout's installed apps, from the LauncherProvider, become the hotseat. */
    private void loadHotseat() {
        PackageManager pm = getPackageManager();
        ArrayList<ComponentName> apps = new ArrayList<>();
        ArrayList<CharSequence> labels = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(LauncherProvider.CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ComponentName cn = ComponentName.unflattenFromString(cursor.getString(0));
                try {
                    labels.add(pm.getActivityInfo(cn, 0).loadLabel(pm));
                    apps.add(cn);
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed: no icon
                }
            }
        }
        runOnUiThread(() -> {
            for (int i = 0; i < apps.size(); i++) {
                hotseat.addView(allApps.icon(apps.get(i), labels.get(i)));
            }
        });
    }

    /** The badge list over the launcher's apps; "All" asks to show every badge. */
    public void showBadgeList() {
        ArrayList<ResolveInfo> apps;
        synchronized (allApps.model.apps) {
            apps = new ArrayList<>(allApps.model.apps);
        }
        BadgeAppListAdapter adapter = new BadgeAppListAdapter(this, apps);
        new AlertDialog.Builder(this).setAdapter(adapter, null)
                .setNeutralButton(R.string.badge_all, (dialog, which) -> adapter.showEnableAllDialog()).show();
    }

    /** What a widget host does: the chooser's apps go to the widget that asked, new settings rebuild the widget. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 4001) {
            FreeStyleWidget.sPendingWidget.onAppsChanged(data.getParcelableArrayListExtra("intent_key_apps"));
        } else if (requestCode == REQUEST_FREE_STYLE_SETTING) {
            sendBroadcast(new Intent("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")
                    .setPackage(getPackageName()).putExtra("appWidgetId", FREE_STYLE_WIDGET_ID));
        }
    }

    public static void runPendingTask(Launcher launcher) {
        Runnable task = launcher.pendingTask;
        launcher.pendingTask = null;
        if (task != null) {
            task.run();
        }
    }
}
