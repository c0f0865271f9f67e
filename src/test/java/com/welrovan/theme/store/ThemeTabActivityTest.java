package com.welrovan.theme.store;

import static org.junit.Assert.assertTrue;

import com.welrovan.android13.Screens;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeTabActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void latestThemesFromTheServerAppear() throws Exception {
        ThemeTabActivity activity = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        Screens.settle();
        List<String> texts = Screens.texts(activity.getWindow().getDecorView());
        // names of the first themes of stubs/data/theme/config.json
        assertTrue(texts.toString(), texts.contains("Sunset") && texts.contains("Ocean"));
    }
}
