/*
 * Draws an on/off switch as a pill-shaped track with a round thumb placed by thumbPosition, which
 * is 0 at the left and 1 at the right. A click flips animateToOn, records the start time and
 * position, and posts animationRunnable on the view's handler. With no handler, as when the view
 * is not attached, the thumb jumps straight to its end.
 */
package com.material.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.facebook.ads.DispatchRunnable;

/** On/off switch; a tap slides the thumb in ~16 ms frames (DispatchRunnable 1). animateToOn is the state. */
public class Switch extends View {
    public long animStartTime;
    public int animDuration = 250;
    public Interpolator interpolator = new DecelerateInterpolator();
    public float thumbPosition;
    public boolean animateToOn;
    public float startPosition;
    public boolean running;
    public final Runnable animationRunnable = new DispatchRunnable(this, 1);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Switch(Context context) {
        super(context);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // Removing the pending runnable first means a tap during a slide does not leave two copies
        // posted.
        stopAnimation();
        // The slide starts from where the thumb is now, so a tap mid-slide records a value between
        // 0 and 1 rather than an end.
        startPosition = thumbPosition;
        animateToOn = !animateToOn;
        animStartTime = SystemClock.uptimeMillis();
        running = true;
        if (getHandler() != null) {
            getHandler().post(animationRunnable);
        } else {
            running = false;
            thumbPosition = animateToOn ? 1f : 0f;
        }
        return super.performClick();
    }

    public void stopAnimation() {
        running = false;
        if (getHandler() != null) {
            getHandler().removeCallbacks(animationRunnable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * dp), widthMeasureSpec), resolveSize((int) (32 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The thumb stays a radius inside each end. At density 2 the default 104×64 px gives r =
        // 32, so x runs from 32 at position 0 to 32 + 40 = 72 at position 1.
        float h = getHeight(), r = h / 2f, x = r + thumbPosition * (getWidth() - h);
        paint.setColor(thumbPosition > 0.5f ? 0xFF80CBC4 : 0xFFE0E0E0);
        canvas.drawRoundRect(0f, h / 4f, getWidth(), h * 3f / 4f, h / 4f, h / 4f, paint);
        paint.setColor(thumbPosition > 0.5f ? 0xFF009688 : 0xFF9E9E9E);
        canvas.drawCircle(x, r, r * 0.8f, paint);
    }
}
