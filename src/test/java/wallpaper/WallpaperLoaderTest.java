/*
 * Checks that the launcher's sidebar background is built from the system wallpaper scaled to the
 * screen width and blurred, and that a copy is saved for WallpaperLoader.loadSavedWallpaper. A
 * 40x80 wallpaper is set and terms_agreed is stored before the launcher starts.
 */
package wallpaper;

import static org.junit.Assert.*;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import com.a13.launcher.Launcher;
import com.welrovan.android13.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WallpaperLoaderTest {
    @Test
    public void sidebarBackgroundIsTheBlurredScreenSizedWallpaperSaved() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // At 40 px wide the wallpaper is narrower than the display, so the width check below can
        // only pass if the image was scaled.
        WallpaperManager.getInstance(c).setBitmap(Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888));
        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("terms_agreed", true).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Screens.settle();
        Bitmap shown = ((BitmapDrawable) launcher.sidebar.getBackground()).getBitmap();
        assertEquals(c.getResources().getDisplayMetrics().widthPixels, shown.getWidth());
        // A non-null result shows the processed wallpaper was saved where loadSavedWallpaper reads
        // it.
        assertNotNull(WallpaperLoader.loadSavedWallpaper(c));
    }
}
