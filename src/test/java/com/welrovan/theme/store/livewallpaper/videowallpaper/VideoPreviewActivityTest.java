/*
 * Checks the video preview's set button in two cases. Normally it saves the path and sound flag to
 * video_wallpaper, opens the live wallpaper change screen and finishes. When VideoWallpaperService
 * is already the live wallpaper, it re-enables the button, hides the progress view and stays open
 * until the close button is pressed.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.*;
import android.os.Looper;
import android.view.View;
import com.welrovan.android13.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {
    static VideoPreviewActivity start() {
        // These two extras are the values the set button is expected to store.
        Intent i = new Intent().putExtra("video_path", "/v.mp4").putExtra("video_sound", true);
        return Robolectric.buildActivity(VideoPreviewActivity.class, i).setup().get();
    }

    @Test
    public void setSavesAndAppliesTheVideo() {
        VideoPreviewActivity v = start();
        v.setButton.performClick();
        // Runs the work the click posted to the main looper before checking.
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences p = v.getSharedPreferences("video_wallpaper", Context.MODE_PRIVATE);
        assertEquals("/v.mp4", p.getString("video_path", null));
        assertTrue(p.getBoolean("video_sound", false));
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(v).getNextStartedActivity().getAction());
        assertTrue(v.isFinishing());
    }

    @Test
    public void alreadyLiveRestoresPreviewAndCloseFinishes() throws Exception {
        VideoPreviewActivity v = start();
        // The shadow needs this permission before setWallpaperComponent will make the service the
        // current live wallpaper.
        shadowOf(v.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(v).setWallpaperComponent(new ComponentName(v, VideoWallpaperService.class));
        v.setButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(v.setButton.isClickable());
        assertEquals(View.INVISIBLE, v.progressView.getVisibility());
        assertFalse(v.isFinishing());
        v.findViewById(R.id.video_close).performClick();
        assertTrue(v.isFinishing());
    }
}
