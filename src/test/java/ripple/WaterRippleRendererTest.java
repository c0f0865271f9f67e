/*
 * Checks that the water ripple engine loads the background named in
 * live_wallpaper_shared_preferences when WaterRippleRenderer.ACTION_CHANGE is broadcast. It writes
 * a 4x4 PNG, creates the engine from the service, stores the path, sends the broadcast and makes
 * the engine visible.
 */
package ripple;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.*;
import android.os.Looper;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;
import ripple.WaterRippleWallpaperService.RippleEngine;

@RunWith(RobolectricTestRunner.class)
public class WaterRippleRendererTest {
    @Test
    public void engineDrawsTheBackgroundTheBroadcastNames() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        File bg = new File(c.getFilesDir(), "bg.png");
        try (OutputStream o = new FileOutputStream(bg)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // Robolectric creates the service; its engine is then created and started by hand, as a
        // wallpaper host would.
        RippleEngine e = (RippleEngine) Robolectric.buildService(WaterRippleWallpaperService.class).create().get().onCreateEngine();
        e.onCreate(e.getSurfaceHolder());
        ReflectionHelpers.setField(e, "mDrawingAllowed", true); // the host has attached the surface: lockCanvas gives one
        // Saved before the broadcast so the receiver finds the path when it runs.
        c.getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_PRIVATE).edit()
                .putString("water_ripple_wallpaper_background_path", bg.getPath()).commit();
        c.sendBroadcast(new Intent(WaterRippleRenderer.ACTION_CHANGE).setPackage(c.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Becoming visible is the step after which renderer.background is read; a width of 4
        // matches the file written above.
        e.onVisibilityChanged(true);
        assertEquals(4, e.renderer.background.getWidth());
    }
}
