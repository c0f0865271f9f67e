/*
 * Tests the next-artwork quick settings tile's tap handling. By default a tap opens the live
 * wallpaper preview aimed at this app's wallpaper service. With activity checking on and nothing
 * resolvable, the tap shows an error toast. Once a chooser activity is registered, the same tap
 * starts the live wallpaper chooser instead.
 */
package com.welrovan.auto.wallpaper.quicksettings;

import static android.app.WallpaperManager.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.*;
import com.welrovan.android13.R;
import com.welrovan.auto.wallpaper.MuzeiWallpaperService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NextArtworkTileServiceTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the service with create only and calls onClick directly, so no tile binding or
     * listening state is involved.
     */
    void tap() {
        Robolectric.buildService(NextArtworkTileService.class).create().get().onClick();
    }

    @Test
    public void tapOpensLiveWallpaperPreview() {
        tap();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(ACTION_CHANGE_LIVE_WALLPAPER, i.getAction());
        assertEquals(new ComponentName(app, MuzeiWallpaperService.class), i.getParcelableExtra(EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void noPreviewFallsBackToChooserThenToast() {
        // From here on the preview intent no longer resolves, because only activities known to the
        // package manager can start.
        shadowOf(app).checkActivities(true);
        tap();
        assertEquals(app.getString(R.string.error_wallpaper_chooser), ShadowToast.getTextOfLatestToast());
        // A ResolveInfo holding just a package and class name is enough for the package manager to
        // resolve the chooser intent. The names themselves are arbitrary.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "p";
        chooser.activityInfo.name = "p.C";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
        // The preview is still unresolvable, but the chooser now resolves, so this tap starts it
        // instead of showing the toast.
        tap();
        assertEquals(ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }
}
