/*
 * Tests the home screen Launcher under Robolectric. Before each build, two fake launchable apps
 * and a dialer are registered and the terms flag is preset, so the full home screen is built. The
 * tests cover the app grid and its icons, launch counting in the favorites database and the recent
 * row order, the set-default guide, the hotseat and the search widget. They also cover the flip
 * clock setup sheet, the badge dialog and the first-run terms flow. Tests call Screens.settle
 * before reading views that loading fills.
 */
package com.a13.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.a13.launcher.allapps.AllAppsContainerView;
import com.a13.launcher.flip.FlipWidgetConfigBottomSheet;
import com.a13.launcher.welcomeguide.LauncherLoadingTermsView;
import com.a13.launcher.welcomeguide.QuickSettingActivity;
import com.example.search.SearchActivity;
import com.liblauncher.launcherguide.GuideSetDefaultActivity;
import com.welrovan.android13.R;
import com.welrovan.android13.Screens;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The only default hotseat entry that setup installs, so the hotseat test expects exactly this
     * component.
     */
    static final ComponentName DIALER = ComponentName.unflattenFromString("com.android.dialer/.DialtactsActivity");
    Launcher launcher;
    AllAppsContainerView all;

    /**
     * Builds a launcher activity entry named "<pkg>.Main" with a fixed nonLocalizedLabel, which
     * the grid shows as the app's name.
     */
    static ResolveInfo app(String pkg, String label) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        // An empty ApplicationInfo, so activityInfo.applicationInfo is not null.
        ri.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        ri.nonLocalizedLabel = label;
        return ri;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void start() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo ri : Arrays.asList(app("com.a", "Alpha"), app("com.b", "Beta"))) {
            // Both apps are added under the same MAIN/LAUNCHER intent, so a launcher query returns
            // both.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(main, ri);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(DIALER);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("terms_agreed", true).commit();
        // Built only after the package manager and preferences are set, since setup runs the
        // lifecycle that reads them.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        all = launcher.allApps;
    }

    @Test
    public void appsShownWithIconsFromCache() throws Exception {
        Screens.settle();
        List<String> texts = Screens.texts(all.appsGrid);
        // Alpha and Beta take the first two cells, and the theme store's entry is also in the
        // grid.
        assertEquals("[Alpha, Beta]", texts.subList(0, 2).toString());
        assertTrue(texts.contains(launcher.getString(R.string.theme_store_label))); // the store's launcher entry
        // Index 1 of the compound drawables is the top one, so Beta's cell has an icon above its
        // label.
        assertNotNull(((BubbleTextView) all.appsGrid.getChildAt(1)).getCompoundDrawables()[1]);
    }

    /**
     * Clicks cell i, checks that the started activity belongs to pkg, then settles so the launch
     * is recorded before the next click.
     */
    void launch(int i, String pkg) throws Exception {
        all.appsGrid.getChildAt(i).performClick();
        assertEquals(pkg, shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        Screens.settle();
    }

    @Test
    public void launchesStoredAndRecentRowMostLaunchedFirst() throws Exception {
        Screens.settle();
        launch(1, "com.b");
        launch(1, "com.b");
        launch(0, "com.a");
        // Reads the favorites table directly: two clicks on Beta leave count 2 for com.b.
        Cursor c = all.favorites.helper.getReadableDatabase()
                .rawQuery("SELECT count FROM favorite WHERE package='com.b'", null);
        assertTrue(c.moveToFirst());
        assertEquals(2, c.getInt(0));
        // Beta was launched twice, Alpha last but once: more launches come first.
        assertEquals("[com.b, com.a]", Screens.texts(all.recentRow).toString());
    }

    @Test
    public void setDefaultGuideRunsOnceShownUnlessDefaultHome() {
        idle();
        // No other HOME activity is registered yet, so no guide starts.
        assertNull(shadowOf(launcher).getNextStartedActivity()); // this app is the only home
        // A second HOME activity means this app is no longer the only home, so a fresh Launcher
        // starts the set-default guide.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), app("com.home", "Home"));
        Launcher other = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(GuideSetDefaultActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void hotseatShowsInstalledAppsOfDefaultLayout() throws Exception {
        Screens.settle();
        // Three default entries, but only the dialer has an activity registered, so the hotseat
        // has one cell.
        assertEquals(1, launcher.hotseat.getChildCount()); // of three, only the dialer is installed
        assertEquals(DIALER, ((BubbleTextView) launcher.hotseat.getChildAt(0)).component);
    }

    @Test
    public void searchWidgetShownAndTapOpensSearch() {
        // The search widget is the clock's sibling at index 1 in the same parent.
        View widget = ((ViewGroup) launcher.clock.getParent()).getChildAt(1);
        assertEquals("Search the web", ((TextView) widget).getText().toString());
        widget.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clockLongPressShowsFlipSetupWhoseOptionUpdatesPreview() {
        launcher.clock.performLongClick();
        idle();
        FlipWidgetConfigBottomSheet sheet = (FlipWidgetConfigBottomSheet) launcher.getSupportFragmentManager().findFragmentByTag("flip");
        // The preview starts in 24-hour "HH:mm"; clicking hour24 switches it to 12-hour with AM or
        // PM and stores flip_24_hour as false.
        assertTrue(sheet.preview.getText().toString().matches("\\d\\d:\\d\\d"));
        sheet.hour24.performClick();
        idle();
        assertTrue(sheet.preview.getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("flip_24_hour", true));
    }

    @Test
    public void allAppsLongPressBadgeListAllEnablesEveryApp() throws Exception {
        Screens.settle();
        all.performLongClick();
        // The neutral button and then the positive button of the latest dialog should store true
        // in "badge_apps" for every grid app, keyed by package.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(launcher.getSharedPreferences("badge_apps", Context.MODE_PRIVATE).getBoolean("com.a", false));
        assertTrue(launcher.getSharedPreferences("badge_apps", Context.MODE_PRIVATE).getBoolean("com.b", false));
    }

    @Test
    public void firstRunTermsThenWelcomeGuideAndHome() {
        // Clearing the default preferences removes terms_agreed, so the next Launcher shows the
        // terms view as its content's first child and has no clock.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().clear().commit();
        Launcher first = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        LauncherLoadingTermsView terms = (LauncherLoadingTermsView) ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0);
        assertNull(first.clock);
        terms.agreeButton.performClick();
        // The agreement takes effect after a delay; 1 s of main-looper time lets it save the flag,
        // start the quick setting screen and attach the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(first).getBoolean("terms_agreed", false));
        assertEquals(QuickSettingActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(first.clock.getParent());
    }
}
