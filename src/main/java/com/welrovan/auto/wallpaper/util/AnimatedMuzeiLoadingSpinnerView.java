/*
 * Draws a quarter arc that makes one full turn per second from startTime. onDraw schedules the
 * next frame itself, so the loop runs until startTime goes negative.
 */
package com.welrovan.auto.wallpaper.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A turning arc while startTime >= 0, redrawn each frame; startTime -1 stops it and the next draw is empty. */
public class AnimatedMuzeiLoadingSpinnerView extends View {
    public long startTime = System.currentTimeMillis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimatedMuzeiLoadingSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (startTime < 0) return;
        float size = Math.min(getWidth(), getHeight());
        paint.setStrokeWidth(size / 10);
        // Elapsed ms modulo 1000, times 0.36, gives 0 to 359.64 degrees: 2250 ms in, the arc
        // starts at 250 × 0.36 = 90°.
        float angle = (System.currentTimeMillis() - startTime) % 1000 * 0.36f;
        canvas.drawArc(size / 10, size / 10, size * 0.9f, size * 0.9f, angle, 90, false, paint);
        postInvalidateOnAnimation();
    }
}
