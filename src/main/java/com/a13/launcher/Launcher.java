package com.a13.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.a13.launcher.allapps.AllAppsContainerView;
import com.liblauncher.launcherguide.GuideSetDefaultActivity;

import java.util.Collections;
import java.util.List;

import app.dispatch.SearchWidgetProvider;
import app.tasks.UiActionRunnable;

/** The home activity, as far as the app uses it: all apps, and one task deferred until it is shown. */
public class Launcher extends Activity {
    /** The widgets the launcher draws itself. */
    public static final List<CustomAppWidget> customWidgets = Collections.singletonList(new SearchWidgetProvider());

    /** Runs once the launcher is on screen (UiActionRunnable 5). */
    public Runnable pendingTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new AllAppsContainerView(this, null));
        // Not the default home yet: the set-default guide waits until the launcher is shown.
        ResolveInfo home = getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
        if (home == null || !getPackageName().equals(home.activityInfo.packageName)) {
            pendingTask = () -> startActivity(new Intent(this, GuideSetDefaultActivity.class));
        }
        getWindow().getDecorView().post(new UiActionRunnable(this, 5));
    }

    public static void runPendingTask(Launcher launcher) {
        Runnable task = launcher.pendingTask;
        launcher.pendingTask = null;
        if (task != null) {
            task.run();
        }
    }
}
