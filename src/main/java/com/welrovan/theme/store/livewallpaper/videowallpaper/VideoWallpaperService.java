/*
 * Runs a live wallpaper whose engine plays the video path stored in the "video_wallpaper"
 * preferences. Setter asks the system to switch the wallpaper to this service. Each engine owns
 * one MediaPlayer: it is created when the surface appears, paused and resumed as the wallpaper's
 * visibility changes, and released when the surface goes away or setup fails. A null player means
 * nothing is playing, and each callback checks for that.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Live wallpaper playing the saved video ("video_wallpaper" prefs: video_path, video_sound) in a
 * loop on the wallpaper surface.
 */
public class VideoWallpaperService extends WallpaperService {

    /** Asks the system to make this service the live wallpaper (the chooser where it can't). */
    public static final class Setter {
        public void apply(Context context) {
            // Naming this service's component opens the system preview directly on it.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(context, VideoWallpaperService.class))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public final class VideoEngine extends Engine {
        public MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            SharedPreferences prefs = getSharedPreferences("video_wallpaper", Context.MODE_PRIVATE);
            String path = prefs.getString("video_path", null);
            // With no saved path the surface stays blank and player stays null.
            if (path == null) {
                return;
            }
            try {
                player = new MediaPlayer();
                // The surface is set before prepare, so the video renders onto the wallpaper.
                player.setSurface(holder.getSurface());
                player.setDataSource(path);
                player.setLooping(true);
                // Sound is either full or muted, never partial.
                float volume = prefs.getBoolean("video_sound", false) ? 1f : 0f;
                player.setVolume(volume, volume);
                // prepare blocks until the file is ready, which is why start can follow at once.
                player.prepare();
                player.start();
            } catch (Exception e) {
                // On any failure, such as an unreadable path, the partly built player is dropped,
                // so later callbacks see null.
                release();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) {
                return;
            }
            if (visible) {
                player.start();
            } else {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // The player is released before the surface is handed back, so it stops drawing to the
            // surface first.
            release();
            super.onSurfaceDestroyed(holder);
        }

        public void release() {
            if (player != null) {
                player.release();
                // Setting player to null makes later release or visibility calls do nothing.
                player = null;
            }
        }
    }
}
