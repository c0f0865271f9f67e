/*
 * Tests the theme detail screens against the stub server. Applying a theme broadcasts a
 * package-prefixed apply action with the name and list position. Applying a zip already on disk
 * sets the system wallpaper, and liking a theme adds one to its package-keyed count. On the
 * download screen, fetching the zip and applying it sets both system and lock wallpapers and
 * stores the wallpaper path.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import app.ads.ActivityUtil;
import com.welrovan.android13.R;
import com.welrovan.android13.Screens;
import com.welrovan.theme.ThemeUtils;
import java.io.File;
import model.ThemeItem;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailScreensTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * Passes the theme as "theme_data" with position 3. Position 3 is chosen because it differs
     * from the default read back later.
     */
    static <T extends Activity> T start(Class<T> screen, ThemeItem t) {
        Intent i = new Intent().putExtra("theme_data", t).putExtra("position", 3);
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    static ThemeItem theme(String name) {
        ThemeItem t = new ThemeItem();
        t.name = name;
        // The package name is derived from the theme name, which gives each theme its own like
        // counts.
        t.packageName = "com.welrovan.theme." + name;
        return t;
    }

    /**
     * Returns the first broadcast whose action is this package's name plus ".ACTION_APPLY_THEME",
     * or null if none was sent.
     */
    static Intent applyBroadcast(Activity a) {
        for (Intent i : shadowOf(a.getApplication()).getBroadcastIntents()) {
            if (i.getAction().equals(a.getPackageName() + ".ACTION_APPLY_THEME")) return i;
        }
        return null;
    }

    @Test
    public void applyBroadcastsTheTheme() throws Exception {
        ThemeApplyActivity a = start(ThemeApplyActivity.class, theme("Ocean"));
        a.findViewById(R.id.apply_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent b = applyBroadcast(a);
        assertEquals("Ocean", b.getStringExtra("EXTRA_THEME_NAME"));
        // The fallback is 0, so reading 3 proves the position extra was forwarded.
        assertEquals(3, b.getIntExtra("position", 0));
        assertTrue(a.themeData.applied);
    }

    @Test
    public void applyOfADownloadedThemeSetsItsWallpaper() throws Exception {
        // The theme zip is copied to themePath plus the theme name before the screen opens, so the
        // screen finds it already downloaded.
        File zip = new File(ActivityUtil.themePath + "Stone");
        zip.getParentFile().mkdirs();
        java.nio.file.Files.copy(new File("stubs/data/theme/zip/stone.zip").toPath(), zip.toPath());
        ThemeApplyActivity a = start(ThemeApplyActivity.class, theme("Stone"));
        a.findViewById(R.id.apply_button).performClick();
        Screens.settle();
        assertNotNull(applyBroadcast(a));
        assertNotNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void likeOfAnInstalledThemeCountsByPackage() throws Exception {
        ThemeItem t = theme("Mine");
        t.packageLikeNum = 4;
        ThemeApplyActivity a = start(ThemeApplyActivity.class, t);
        a.findViewById(R.id.like_layout).performClick();
        // The start count of 4 plus one click gives 5, both on screen and stored under the package
        // name.
        assertEquals("5", a.likeNumText.getText().toString());
        assertEquals(5, ThemeUtils.getThemeLikeNum(a, 0, t.packageName));
        assertTrue(ThemeUtils.getThemeIsLike(a, t.packageName));
    }

    @Test
    public void downloadThenApplySetsTheWallpaper() throws Exception {
        ThemeItem t = theme("Candy");
        t.downloadUrl = "theme/zip/candy.zip";
        ThemeDownloadActivity a = start(ThemeDownloadActivity.class, t);
        // Settling waits for the download. Afterwards the status reads Downloaded and the zip sits
        // at themePath plus the theme name.
        Screens.settle();
        assertEquals("Downloaded", ((TextView) a.findViewById(R.id.theme_status)).getText().toString());
        assertTrue(new File(ActivityUtil.themePath + "Candy").exists());
        a.findViewById(R.id.apply_button).performClick();
        Screens.settle();
        assertNotNull(applyBroadcast(a));
        assertNotNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_LOCK));
        // The stored wallpaper path must point at the theme's extracted wallpaper image.
        assertTrue(a.getSharedPreferences("wallpaper_info", Context.MODE_PRIVATE).getString("wallpaper_path", "").endsWith("theme_wallpaper.png"));
    }
}
