/*
 * A TextView that starts a translucent black circle at each touch-down point and grows it in
 * onDraw, posting a DispatchRunnable built with this view and code 3 16 ms after each frame; a
 * radius of -1 means no ripple is running.
 */
package com.example.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.facebook.ads.DispatchRunnable;

/** A button that draws a growing circle from the touch point, one frame each 16 ms (DispatchRunnable 3). */
public class RippleView extends TextView {
    private final Runnable frame = new DispatchRunnable(this, 3);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x, y, radius = -1f;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x33000000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
            // Resetting the radius to 0 restarts the ripple from the new point even if an earlier
            // one is still growing.
            radius = 0f;
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius >= 0f) {
            canvas.drawCircle(x, y, radius, paint);
            // Each frame adds one fifteenth of the larger side. A 300 px button grows by 20 px per
            // frame and ends after 16 frames, about a quarter second.
            radius += Math.max(getWidth(), getHeight()) / 15f;
            if (radius > Math.max(getWidth(), getHeight())) {
                radius = -1f;
            }
            postDelayed(frame, 16L);
        }
    }
}
