package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.facebook.ads.DispatchRunnable;

/**
 * Fades its colour in over `duration` ms. Like the switch thumb, each frame is one run of
 * DispatchRunnable kind 6, which schedules the next one 16 ms later until progress reaches 1.
 */
public class AnimatedDrawable extends Drawable {
    public float progress;
    public long startTime;
    public float duration = 300f;
    public boolean running;
    public final Runnable frameRunnable = new DispatchRunnable(this, 6);
    private final Paint paint = new Paint();

    public AnimatedDrawable(int color) {
        paint.setColor(color);
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        progress = 0f;
        running = true;
        scheduleSelf(frameRunnable, startTime + 16L);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        int alpha = paint.getAlpha();
        paint.setAlpha((int) (alpha * progress));
        canvas.drawRect(getBounds(), paint);
        paint.setAlpha(alpha);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
