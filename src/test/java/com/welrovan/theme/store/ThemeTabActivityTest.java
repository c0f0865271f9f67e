/*
 * Drives the theme store under Robolectric and checks what it shows and stores. It covers the
 * latest grid filled from the server config, the config file kept for an offline restart, and the
 * config service writing its cache and version. It also covers the saved sort order, tab
 * switching, the category screen and its reaction to an installed-theme broadcast, taps that open
 * download or apply, and liking a theme. The helpers start the activity and settle, read theme
 * names out of a grid's adapter, tap a tab and run 300 ms of the main looper, and create an empty
 * zip under the theme path so that theme counts as installed.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.ads.ActivityUtil;
import com.welrovan.android13.R;
import com.welrovan.android13.Screens;
import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.config.ThemeConfigService;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import model.ThemeItem;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeTabActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class, so any test that stops the server must start it again
        // before it returns.
        StubServer.start();
    }

    /**
     * setup() takes the activity through create, start and resume. Screens.settle() then runs
     * before any test reads the grid.
     */
    static ThemeTabActivity start() throws Exception {
        ThemeTabActivity a = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        Screens.settle();
        return a;
    }

    static List<String> names(AdapterView<?> grid) {
        List<String> out = new ArrayList<>();
        // Reads the adapter rather than the child views, so items not laid out on screen are
        // counted too. Each item is cast to ThemeItem, so this only suits grids whose adapter
        // holds ThemeItem.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) out.add(((ThemeItem) grid.getAdapter().getItem(i)).name);
        return out;
    }

    static void tap(ThemeTab tabs, int i) {
        // The click goes to the inner theme_tab_rv view of the i-th tab, not the tab child itself.
        // The 300 ms idle lets posted main-looper work, such as the page change, run before the
        // assertions.
        tabs.getChildAt(i).findViewById(R.id.theme_tab_rv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static File zip(String name) throws Exception {
        // The name is appended straight to ActivityUtil.themePath with no separator added. The
        // file is empty because only its existence is used, and each test deletes it again after
        // the step that reads it.
        File f = new File(ActivityUtil.themePath + name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    @Test
    public void latestThemesFromTheServerAppear() throws Exception {
        ThemeTabActivity activity = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        Screens.settle();
        // Collects every text under the decor view, so the check passes whichever page or cell the
        // names land in.
        List<String> texts = Screens.texts(activity.getWindow().getDecorView());
        // names of the first themes of stubs/data/theme/config.json
        assertTrue(texts.toString(), texts.contains("Sunset") && texts.contains("Ocean"));
    }

    @Test
    public void savedConfigShowsAfterARestartOffline() throws Exception {
        start();
        // Clearing the in-memory copy leaves only the file saved by the first start. With the
        // server stopped, "Sunset" in the second grid can only come from that file.
        ThemeConfigService.configJson = null; // a new process keeps only the saved file
        StubServer.stop();
        ThemeTabActivity a = start();
        // Restarted before the assertion so a failed check cannot leave the server down for later
        // tests.
        StubServer.start();
        assertTrue(names(a.latestView.gridView).contains("Sunset"));
    }

    @Test
    public void configServiceCachesConfigAndStoresVersion() throws Exception {
        ThemeTabActivity a = start();
        // drops what the page's own load stored
        File cache = new File(a.getFilesDir(), "theme_config.json");
        // Deleting the cache and clearing the default preferences removes what the page's own load
        // wrote. The checks below can then pass only if the service run here writes them again.
        cache.delete();
        PreferenceManager.getDefaultSharedPreferences(a).edit().clear().commit();
        // Robolectric records the service the activity started but does not run it, so the test
        // takes that intent and drives the service itself with startCommand.
        Intent i = shadowOf(a).getNextStartedService();
        assertEquals(ThemeConfigService.ACTION_GET_THEME_CONFIG, i.getAction());
        Robolectric.buildService(ThemeConfigService.class, i).create().startCommand(0, 1);
        Screens.settle();
        // Reads with a default of 0, so a missing extra_theme_version key fails the check just as
        // a wrong value would.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(a).getInt("extra_theme_version", 0));
        assertTrue(cache.exists());
    }

    @Test
    public void sortChoiceIsSavedAndOrdersTheGrid() throws Exception {
        ThemeTabActivity a = start();
        // recommended (config order), most liked, newest id
        String[] firstTwo = {"[Sunset, Ocean]", "[Panda, Forest]", "[Sunset, Candy]"};
        // Each pick indexes firstTwo: 1 expects "[Panda, Forest]", 2 expects "[Sunset, Candy]" and
        // 0 expects "[Sunset, Ocean]". Ending on 0 means every step moves off the previous choice.
        for (int pick : new int[]{1, 2, 0}) {
            a.sortIcon.performClick();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            // Clicks the dialog row at the pick's position. The int saved under theme_latest_sort
            // in store_pref_file must equal that position.
            d.getListView().performItemClick(null, pick, pick);
            Screens.settle();
            assertEquals(pick, a.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).getInt("theme_latest_sort", -1));
            assertEquals(firstTwo[pick], names(a.latestView.gridView).subList(0, 2).toString());
        }
    }

    @Test
    public void tabsSwitchPagesAndSortButton() throws Exception {
        ThemeTabActivity a = start();
        // Tab 1 is the category page: it hides the sort icon and colours its title with
        // theme_text_color. Going back to tab 0 shows the icon again.
        tap(a.tabLayout, 1);
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(View.GONE, a.sortIcon.getVisibility());
        TextView title = a.tabLayout.getChildAt(1).findViewById(R.id.textview);
        assertEquals(a.getColor(R.color.theme_text_color), title.getCurrentTextColor());
        tap(a.tabLayout, 0);
        assertEquals(0, a.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, a.sortIcon.getVisibility());
    }

    @Test
    public void categoryListsItsThemesAndDropsInstalledOnes() throws Exception {
        ThemeTabActivity a = start();
        GridView categories = a.categoryView.gridView;
        // Clicking the first category only records a started activity, so the test builds
        // ThemeEachCategoryActivity from that intent itself.
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        ThemeEachCategoryActivity c = Robolectric.buildActivity(ThemeEachCategoryActivity.class, i).setup().get();
        assertEquals("Cool", c.titleText.getText().toString());
        List<String> cool = names(c.gridView);
        // Checks the set of three names but not their order.
        assertTrue(cool.toString(), cool.size() == 3 && cool.containsAll(List.of("Sunset", "Ocean", "Neon")));
        // a theme zip lands: the category drops it, the latest page reloads (with a new sort)
        a.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).edit().putInt("theme_latest_sort", 1).commit();
        File neon = zip("Neon");
        c.sendBroadcast(new Intent("com.welrovan.themeaction_installed_theme").setPackage(c.getPackageName()));
        Screens.settle();
        // Removed only after settle, so the reload has seen the zip, and before the assertions so
        // no later test sees Neon installed.
        neon.delete();
        assertFalse(names(c.gridView).contains("Neon"));
        assertEquals("Panda", names(a.latestView.gridView).get(0));
    }

    @Test
    public void categoryKeepsThemesWithoutPreviewsOrCategory() throws Exception {
        ThemeTabActivity a = start();
        a.categoryView.gridView.performItemClick(a.categoryView.gridView.getChildAt(0), 0, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        // a layer theme and a theme with no previews, then one with an empty category list
        ThemeConfigService.configJson = "{\"layer_themes\":[{\"theme_name\":\"A\",\"category_name\":[\"Cool\"]}],"
                + "\"themes\":[{\"theme_name\":\"B\",\"category_name\":[\"Cool\"],\"theme_preview\":[]},"
                + "{\"theme_name\":\"C\",\"category_name\":[]},{\"theme_name\":\"D\",\"category_name\":[\"Cool\"]}]}";
        ThemeEachCategoryActivity c = Robolectric.buildActivity(ThemeEachCategoryActivity.class, i).setup().get();
        ThemeConfigService.configJson = null;
        List<String> cool = names(c.gridView);
        // Sorted because order is not under test. A layer theme (A) and a theme with an empty
        // preview list (B) stay alongside D, while C with an empty category list is left out.
        java.util.Collections.sort(cool);
        assertEquals(List.of("A", "B", "D"), cool);
    }

    @Test
    public void categoryLabelOfACellTurnsToCategories() throws Exception {
        ThemeTabActivity a = start();
        // Tapping the category label inside the first latest cell must switch the pager to the
        // category page, index 1.
        a.latestView.gridView.getChildAt(0).findViewById(R.id.theme_category).performClick();
        assertEquals(1, a.viewPager.getCurrentItem());
    }

    @Test
    public void tapOnThemeOpensDownloadOrApply() throws Exception {
        ThemeTabActivity a = start();
        // With an Ocean zip present, the second cell (Ocean) opens the apply screen while the
        // first (Sunset) opens the download screen.
        File ocean = zip("Ocean");
        a.latestView.gridView.getChildAt(0).performClick();
        a.latestView.gridView.getChildAt(1).performClick();
        ocean.delete();
        // newest first
        Intent apply = shadowOf(a).getNextStartedActivity(), download = shadowOf(a).getNextStartedActivity();
        assertEquals(ThemeDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("Sunset", ((ThemeItem) download.getSerializableExtra("theme_data")).name);
        assertEquals(ThemeApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(1, apply.getIntExtra("position", -1));
    }

    @Test
    public void likeInTheGridCountsAndIsStored() throws Exception {
        ThemeTabActivity a = start();
        View cell = a.latestView.gridView.getChildAt(0);
        TextView count = cell.findViewById(R.id.like_num);
        // The first tap likes the theme, raises the shown count to 58 and stores both the flag and
        // the count. The second tap unlikes it and the count shows 57.
        cell.findViewById(R.id.like_layout).performClick();
        assertEquals("58", count.getText().toString());
        assertTrue(ThemeUtils.getThemeIsLike(a, "Sunset"));
        assertEquals(58, ThemeUtils.getThemeLikeNum(a, 0, "Sunset"));
        cell.findViewById(R.id.like_layout).performClick();
        assertEquals("57", count.getText().toString());
        assertFalse(ThemeUtils.getThemeIsLike(a, "Sunset"));
    }
}
