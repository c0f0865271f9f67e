/*
 * Hosts the welcome guide's theme and wallpaper fragments in two containers of its layout.
 * applyWallpaper starts a new thread running ShortcutSetupTask with the bitmap and the screen
 * size.
 */
package com.a13.launcher.welcomeguide;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.android13.R;

import app.tasks.ShortcutSetupTask;
import util.WallpaperEffects;

/** Welcome-guide quick setting: the theme step above the wallpaper step. */
public class QuickSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_setting_activity);
        // Added only on first creation; after recreation the fragment manager restores both, and
        // adding them again would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.quick_theme_container, new ThemeSelectFragment())
                    .add(R.id.quick_wallpaper_container, new WallpaperSelectFragment())
                    .commit();
        }
    }

    /** Sets bitmap as the wallpaper off the main thread (ShortcutSetupTask). */
    public void applyWallpaper(Bitmap bitmap) {
        // Each call starts its own thread. The screen size is read here, on the calling thread,
        // before the task runs.
        new Thread(new ShortcutSetupTask(this, bitmap, WallpaperEffects.getScreenSize(getWindowManager()))).start();
    }
}
