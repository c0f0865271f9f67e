/*
 * Runs a live wallpaper whose engine creates a WaterRippleRenderer and loops on the main thread.
 * Each run locks the surface, lets the renderer draw, posts the frame and schedules the next run
 * 16 ms later. Visibility changes start or stop the loop, and onDestroy stops it before releasing
 * the renderer.
 */
package ripple;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/** Live wallpaper drawing WaterRippleRenderer on its surface, a frame every 16 ms while visible. */
public class WaterRippleWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new RippleEngine();
    }

    public final class RippleEngine extends Engine implements Runnable {
        /**
         * Uses the main looper, so frames and renderer state are handled on the main thread.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public WaterRippleRenderer renderer;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            renderer = new WaterRippleRenderer(WaterRippleWallpaperService.this);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Clearing pending runs first means two visible reports in a row still leave only one
            // frame chain.
            handler.removeCallbacks(this);
            if (visible) {
                run();
            }
        }

        /** Draws one frame and posts the next. */
        @Override
        public void run() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                renderer.draw(canvas);
                holder.unlockCanvasAndPost(canvas);
            }
            // The next frame is posted even when no canvas was available, so drawing retries until
            // visibility turns off.
            handler.postDelayed(this, 16);
        }

        @Override
        public void onDestroy() {
            // The loop is stopped before release, so no frame runs after the renderer's receiver
            // is unregistered.
            handler.removeCallbacks(this);
            renderer.release();
            super.onDestroy();
        }
    }
}
