package com.welrovan.auto.wallpaper.quicksettings;

import android.content.Intent;
import android.service.quicksettings.TileService;

import com.welrovan.auto.wallpaper.MuzeiWallpaperService;
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource;

import app.tasks.MiscActionRunnable;

/** The "Next artwork" tile: sets the auto wallpaper (MiscActionRunnable type 15), or once it is set, fetches the next artwork. */
public class NextArtworkTileService extends TileService {
    @Override
    public void onClick() {
        if (MuzeiWallpaperService.isActive(this)) {
            startService(new Intent(this, FeaturedArtSource.class).setAction(FeaturedArtSource.ACTION_NEXT));
            return;
        }
        MiscActionRunnable setWallpaper = new MiscActionRunnable(this, 15);
        if (isLocked()) unlockAndRun(setWallpaper);
        else setWallpaper.run();
    }
}
