/*
 * The search screen is opened against the stub server. Tests check that the hot words and top
 * sites appear and that the load time is stored. One test drops the top-sites card through the
 * card manager, fed back as an activity result, and another checks that an engine-bar tap is
 * logged as an analytics event.
 */
package com.example.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import com.umeng.analytics.MobclickAgent;
import com.welrovan.android13.R;
import com.welrovan.android13.Screens;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    SearchActivity open() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Screens.settle();
        return a;
    }

    @Test
    public void openShowsHotWordsAndTopSites() throws Exception {
        SearchActivity a = open();
        List<String> t = Screens.texts(a.getWindow().getDecorView());
        // Passing the texts as the message makes a failure print everything the screen showed.
        assertTrue(t.toString(), t.contains("android 13  ·  weather today  ·  wallpapers") && t.contains("www.wikipedia.org"));
        // A stored "hotwords_time" shows the load was recorded, not only drawn.
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(a).getString("hotwords_time", null));
    }

    @Test
    public void cardManagerDropsTopSites() throws Exception {
        SearchActivity a = open();
        a.findViewById(R.id.search_card_manage).performClick();
        // The card-manager round trip is driven by hand: the started intent builds CardManager,
        // and its result is handed back to the search activity.
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        CardManager m = Robolectric.buildActivity(CardManager.class, r.intent).setup().get();
        ((ListView) m.findViewById(R.id.list_view)).performItemClick(null, 1, 1); // untick "Top sites"
        // The OK tap sets the result read below.
        m.findViewById(R.id.ok).performClick();
        shadowOf(a).receiveResult(r.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals(View.GONE, a.topSitesPanel.container.getVisibility());
        // After unticking, only "Hot words" remains in the saved card list.
        assertEquals("Hot words", PreferenceManager.getDefaultSharedPreferences(a).getString("search_cards", null));
    }

    @Test
    public void engineBarTapIsLogged() throws Exception {
        open().findViewById(R.id.search_engine_bar).performClick();
        // Checks the event id recorded on the analytics class's events collection.
        assertTrue(MobclickAgent.events.contains("search_SE_toolbar"));
    }
}
