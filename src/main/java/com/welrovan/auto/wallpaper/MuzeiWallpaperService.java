package com.welrovan.auto.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.ViewConfiguration;

import com.welrovan.auto.wallpaper.render.MuzeiBlurRenderer;
import com.welrovan.auto.wallpaper.render.RenderController;

import app.dispatch.ActionRunnable;
import app.tasks.UiActionRunnable;

/** The auto wallpaper: shows the current featured artwork, blurred; a double-tap peeks at it unblurred for 3 s. */
public class MuzeiWallpaperService extends WallpaperService {
    /** Sent (to this package only) by FeaturedArtSource when a new current artwork is saved. */
    public static final String ACTION_ARTWORK_CHANGED = "com.welrovan.auto.wallpaper.ARTWORK_CHANGED";

    @Override
    public Engine onCreateEngine() {
        return new MuzeiWallpaperEngine();
    }

    /** True when this app's wallpaper is the live wallpaper. */
    public static boolean isActive(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && new ComponentName(context, MuzeiWallpaperService.class).equals(info.getComponent());
    }

    /** Registers r for ACTION_ARTWORK_CHANGED, unexported where the platform asks for the flag. */
    public static void registerArtworkReceiver(Context context, BroadcastReceiver r) {
        IntentFilter filter = new IntentFilter(ACTION_ARTWORK_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED);
        else context.registerReceiver(r, filter);
    }

    public class MuzeiWallpaperEngine extends Engine {
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final MuzeiBlurRenderer blurRenderer = new MuzeiBlurRenderer(getSurfaceHolder(), handler);
        public final RenderController renderController = new RenderController(blurRenderer);
        public boolean paused = true;
        /** Ends a peek: it blurs rather than toggles, so a re-blur by hand within the 3 s stays blurred. */
        public final Runnable hideRunnable = () -> blurRenderer.setIsBlurred(true, false);
        private long lastTapTime = -1_000_000L;
        private final BroadcastReceiver artworkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                renderController.reloadCurrentArtwork(MuzeiWallpaperService.this);
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            registerArtworkReceiver(MuzeiWallpaperService.this, artworkReceiver);
            renderController.reloadCurrentArtwork(MuzeiWallpaperService.this);
            AutoWallpaperActivity.fetchFirstArtwork(MuzeiWallpaperService.this);
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(artworkReceiver);
            handler.removeCallbacksAndMessages(null);
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            paused = !visible;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            handler.post(new ActionRunnable(this, 7));
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            blurRenderer.draw();
        }

        /** The launcher reports taps on the bare wallpaper; two in quick succession toggle the blur. */
        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            if (WallpaperManager.COMMAND_TAP.equals(action)) {
                long now = SystemClock.uptimeMillis();
                if (now - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                    handler.post(new UiActionRunnable(this, 8));
                    now = -1_000_000L;
                }
                lastTapTime = now;
            }
            return super.onCommand(action, x, y, z, extras, resultRequested);
        }
    }
}
