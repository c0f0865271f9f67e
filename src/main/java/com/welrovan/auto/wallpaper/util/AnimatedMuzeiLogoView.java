package com.welrovan.auto.wallpaper.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The logo: in state 1 a ring closes and a dot grows over DURATION ms from startTime, which the caller
 * stamps before setState(1). State 0 (before the start) draws nothing.
 */
public class AnimatedMuzeiLogoView extends View {
    private static final long DURATION = 1500;
    public long startTime;
    private int state;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimatedMuzeiLogoView(Context context) {
        super(context);
        paint.setColor(0xFF00897B);
    }

    /** Keeps startTime: the caller sets it first. */
    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == 0) return;
        float t = Math.max(0f, Math.min(1f, (System.currentTimeMillis() - startTime) / (float) DURATION));
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.8f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 6);
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, 360 * t, false, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, r * 0.45f * t, paint);
        if (t < 1f) postInvalidateOnAnimation();
    }
}
