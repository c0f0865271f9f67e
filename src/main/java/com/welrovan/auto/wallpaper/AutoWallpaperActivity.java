package com.welrovan.auto.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.welrovan.android13.R;
import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource;
import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.auto.wallpaper.settings.AboutActivity;

/** Hosts the auto-wallpaper screens: the artwork details while the auto wallpaper is set, else the intro. */
public class AutoWallpaperActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fetchFirstArtwork(this);
    }

    /** With no artwork saved yet, asks FeaturedArtSource for the next one (this screen and the wallpaper's engine). */
    public static void fetchFirstArtwork(Context context) {
        if (Artwork.current(context) == null) {
            context.startService(new Intent(context, FeaturedArtSource.class).setAction(FeaturedArtSource.ACTION_NEXT));
        }
    }

    /** Item 0 opens the gallery settings, item 1 the about screen. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 0, 0, R.string.auto_wallpaper_gallery_title);
        menu.add(0, 1, 1, R.string.auto_wallpaper_about_title);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, item.getItemId() == 0 ? GallerySettingsActivity.class : AboutActivity.class));
        return true;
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
