/*
 * Tests the new themes tab against the stub server, which is started once for the class. The grid
 * first holds 8 themes. The filter popup toggles tags found by view tag, dims the window while it
 * is open, and on confirm closes and reloads the grid, falling back to the empty view when nothing
 * matches. A like click is checked by reading the server's like endpoint back.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import com.welrovan.android13.R;
import com.welrovan.android13.Screens;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewThemeTabActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /** Opens the filter popup and taps the tags. */
    static PopupWindow filter(NewThemeTabActivity a, String... tags) {
        a.findViewById(R.id.theme_filter).performClick();
        PopupWindow p = shadowOf(a.getApplication()).getLatestPopupWindow();
        for (String tag : tags) p.getContentView().findViewWithTag(tag).performClick();
        return p;
    }

    /**
     * Settles so the filtered reload finishes before the grid is read, then checks that confirming
     * closed the popup.
     */
    static void confirm(PopupWindow p) throws Exception {
        p.getContentView().findViewById(R.id.pop_filter_bottom_confirm).performClick();
        Screens.settle();
        assertFalse(p.isShowing());
    }

    @Test
    public void tagFilterNarrowsTheGrid() throws Exception {
        NewThemeTabActivity a = Robolectric.buildActivity(NewThemeTabActivity.class).setup().get();
        Screens.settle();
        GridView grid = (GridView) a.themeGrid;
        assertEquals(8, grid.getAdapter().getCount());
        PopupWindow p = filter(a, "Dark", "Round");
        Screens.settle();
        // The window is dimmed below 0.6 alpha while the popup shows and restored above 0.95 after
        // it closes.
        assertTrue(a.getWindow().getAttributes().alpha < 0.6f);
        confirm(p);
        // Only Ocean is both Dark and Round.
        assertEquals("[Ocean]", ThemeTabActivityTest.names(grid).toString());
        assertTrue(a.getWindow().getAttributes().alpha > 0.95f);
        // Dark and Round come back selected: Round is tapped off; no theme is Colourful and Blue
        confirm(filter(a, "Colourful", "Round", "Blue"));
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        // Opening the popup with no taps and then cancelling closes it without a confirm.
        p = filter(a);
        p.getContentView().findViewById(R.id.pop_filter_bottom_cancel).performClick();
        assertFalse(p.isShowing());
    }

    @Test
    public void likeIsSentWithoutAStoreVisit() throws Exception {
        NewThemeTabActivity a = Robolectric.buildActivity(NewThemeTabActivity.class).setup().get();
        Screens.settle();
        ((GridView) a.themeGrid).getChildAt(0).findViewById(R.id.like_layout).performClick();
        Screens.settle();
        // Reads the stub's like endpoint directly. A like count of 1 shows the grid click reached
        // the server.
        java.net.URL votes = new java.net.URL(a.getString(R.string.server_base_url) + "theme/like");
        assertTrue(new String(votes.openStream().readAllBytes()).contains("\"like\":1"));
    }
}
