package wallpaper;

import static org.junit.Assert.*;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import com.welrovan.android13.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WallpaperLoaderTest {
    @Test
    public void loadBlursScreenSizedAndSaves() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        WallpaperManager.getInstance(c).setBitmap(Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888));
        int[] updates = {0};
        WallpaperLoader l = new WallpaperLoader(c, () -> updates[0]++);
        l.load();
        Screens.settle();
        assertTrue(updates[0] > 0);
        assertEquals(c.getResources().getDisplayMetrics().widthPixels, l.wallpaperBitmap.getWidth());
        assertNotNull(WallpaperLoader.loadSavedWallpaper(c));
    }
}
