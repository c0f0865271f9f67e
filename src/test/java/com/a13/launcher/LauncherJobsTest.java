package com.a13.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import com.a13.launcher.allapps.AllAppsContainerView;
import com.a13.launcher.appbadge.BadgeAppListAdapter;
import com.a13.launcher.flip.FlipWidgetConfigBottomSheet;
import com.a13.launcher.welcomeguide.LauncherLoadingTermsView;
import com.liblauncher.launcherguide.GuideSetDefaultActivity;
import com.welrovan.android13.R;
import com.welrovan.android13.Screens;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {
    Launcher launcher;
    AllAppsContainerView all;

    static ResolveInfo app(String pkg, String label) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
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
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(main, ri);
        }
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        all = (AllAppsContainerView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void appsShownWithIconsFromCache() throws Exception {
        Screens.settle();
        List<String> texts = Screens.texts(all.appsGrid);
        assertEquals("[Alpha, Beta]", texts.subList(0, 2).toString());
        assertTrue(texts.contains(launcher.getString(R.string.theme_store_label))); // the store's launcher entry
        assertNotNull(((BubbleTextView) all.appsGrid.getChildAt(1)).getCompoundDrawables()[1]);
    }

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
        assertNull(shadowOf(launcher).getNextStartedActivity()); // this app is the only home
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), app("com.home", "Home"));
        Launcher other = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(GuideSetDefaultActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void defaultLayoutLoadedFromAssets() throws Exception {
        LauncherProvider.defaultLayout.clear();
        Robolectric.buildContentProvider(LauncherProvider.class).create();
        Screens.settle();
        assertEquals(3, LauncherProvider.defaultLayout.size());
        assertEquals("com.android.dialer/.DialtactsActivity", LauncherProvider.defaultLayout.get(0));
    }

    @Test
    public void searchWidgetIsOffered() {
        CustomAppWidget w = Launcher.customWidgets.get(0);
        assertEquals("Search", w.getLabel());
        assertArrayEquals(new int[] {4, 1, 1, 1},
                new int[] {w.getSpanX(), w.getSpanY(), w.getMinSpanX(), w.getMinSpanY()});
    }

    @Test
    public void flipOptionUpdatesPreview() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FlipWidgetConfigBottomSheet sheet = new FlipWidgetConfigBottomSheet();
        sheet.show(host.getSupportFragmentManager(), "flip");
        idle();
        assertTrue(sheet.preview.getText().toString().matches("\\d\\d:\\d\\d"));
        sheet.hour24.performClick();
        idle();
        assertTrue(sheet.preview.getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(host).getBoolean("flip_24_hour", true));
    }

    @Test
    public void badgeDialogEnablesAllApps() {
        BadgeAppListAdapter adapter = new BadgeAppListAdapter(launcher, Collections.singletonList(app("com.a", "Alpha")));
        adapter.showEnableAllDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(launcher.getSharedPreferences("badge_apps", 0).getBoolean("com.a", false));
    }

    @Test
    public void agreeingToTermsShowsLoading() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LauncherLoadingTermsView view = new LauncherLoadingTermsView(host, null);
        host.setContentView(view);
        idle();
        assertTrue(Screens.texts(view).toString().contains("Agree"));
        view.agreeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Loading…", view.termsText.getText().toString());
        assertEquals(View.GONE, view.agreeButton.getVisibility());
    }
}
