/*
 * Runs one of two background jobs: clearing the wallpaper-selection state held in static fields,
 * or reading a cached JSON file from external cache storage into the shared MixCache text under
 * its lock.
 */
package app.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.a13.launcher.welcomeguide.WallpaperSelectFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import cache.MixCache;

/**
 * `kind` picks the job: 0 resets the wallpaper-select state, and anything else reloads the mix
 * cache.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Context context;

    public BackgroundTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Both fields are static, so this resets state shared by every
                // WallpaperSelectFragment.
                WallpaperSelectFragment.wallpaperIds.clear();
                WallpaperSelectFragment.refillWallpapers[0] = Boolean.TRUE;
                return;
            default:
                // getExternalCacheDir returns null when external storage is unavailable; the
                // content then becomes the empty string.
                File externalCacheDir = this.context.getExternalCacheDir();
                StringBuilder text = new StringBuilder();
                if (externalCacheDir != null) {
                    File file = new File(new File(externalCacheDir, "da_cache"), "da_mix.json");
                    // A missing or zero-length file also leaves the text empty.
                    if (file.exists() && file.length() > 0) {
                        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                            while (true) {
                                String line = bufferedReader.readLine();
                                // readLine returns null at end of file, which isEmpty also
                                // accepts, so reading stops at the end or at the first blank line;
                                // lines are joined without separators, so lines { and "a":1 and }
                                // become {"a":1}.
                                if (TextUtils.isEmpty(line)) {
                                    break;
                                }
                                text.append(line);
                            }
                        } catch (IOException e) {
                            // On a read error the lines read so far are still published.
                            e.printStackTrace();
                        }
                    }
                }
                // Holding the lock makes the write visible to readers that also synchronize on
                // MixCache.lock.
                synchronized (MixCache.lock) {
                    MixCache.content = text.toString();
                }
                return;
        }
    }
}
