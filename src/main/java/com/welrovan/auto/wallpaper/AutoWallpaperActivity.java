package com.welrovan.auto.wallpaper;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource;
import com.welrovan.auto.wallpaper.room.Artwork;

/** Hosts the auto-wallpaper screens: the artwork details while the auto wallpaper is set, else the intro. */
public class AutoWallpaperActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Artwork.current(this) == null) {
            startService(new Intent(this, FeaturedArtSource.class).setAction(FeaturedArtSource.ACTION_NEXT));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean active = MuzeiWallpaperService.isActive(this);
        Fragment shown = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (shown == null || shown instanceof IntroFragment == active) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, active ? new ArtDetailFragment() : new IntroFragment()).commit();
        }
    }
}
