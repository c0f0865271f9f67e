/*
 * Tests the My themes tab, which lists theme zips stored locally through ThemeTabActivityTest.zip.
 * The grid shows them newest-modified first, and switching to tab 1 hides the theme grid and shows
 * page 1. A long press on a theme and a confirmed dialog delete its zip, drop it from the grid and
 * broadcast an uninstall action addressed to this package.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import com.welrovan.android13.R;
import com.welrovan.android13.Screens;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MineTabActivityTest {
    @Test
    public void myThemesNewestFirstAndTabs() throws Exception {
        List<String> mine = List.of("MineA", "MineB", "MineC");
        for (int i = 0; i < 3; i++) {
            // Modification times are 1,000,000, 3,000,000 and 2,000,000 ms for A, B and C, so
            // newest first is B, C, A.
            ThemeTabActivityTest.zip(mine.get(i)).setLastModified(new long[]{1, 3, 2}[i] * 1000000);
        }
        MineTabActivity a = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        Screens.settle();
        List<String> shown = ThemeTabActivityTest.names(a.themeView.findViewById(R.id.grid_view));
        // The zips are removed right after the names are read, so they do not leak into other
        // tests.
        for (String name : mine) ThemeTabActivityTest.zip(name).delete();
        // Drops any other themes in the grid while keeping the relative order of these three.
        shown.retainAll(mine);
        assertEquals("[MineB, MineC, MineA]", shown.toString());
        ThemeTabActivityTest.tap(a.tabLayout, 1);
        assertEquals(View.GONE, a.themeView.getVisibility());
        assertEquals(View.VISIBLE, a.pages[1].getVisibility());
    }

    @Test
    public void longPressDeletesATheme() throws Exception {
        java.io.File zip = ThemeTabActivityTest.zip("MineD");
        MineTabActivity a = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        Screens.settle();
        GridView grid = a.themeView.findViewById(R.id.grid_view);
        View cell = grid.getChildAt(ThemeTabActivityTest.names(grid).indexOf("MineD"));
        // There is a DOWN but no UP, so advancing the looper one second lets the long-press
        // timeout fire and open the delete dialog.
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0)); // held down
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The positive button confirms the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertFalse(zip.exists() || ThemeTabActivityTest.names(grid).contains("MineD"));
        // The uninstall broadcast must carry this app's package name, limiting it to this app.
        assertTrue(shadowOf(a.getApplication()).getBroadcastIntents().stream().anyMatch(i -> a.getPackageName().equals(i.getPackage())
                && "com.welrovan.themeaction_uninstalled_theme".equals(i.getAction())));
    }
}
