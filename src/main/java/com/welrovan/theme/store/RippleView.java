/*
 * Records where the finger went down. On each click it grows a translucent circle from that point,
 * from radius 0 to the view's diagonal over 250 ms, and draws it over the children. When the
 * animation ends, the circle is cleared and onRippleCompleteListener is called. super.performClick
 * runs before the ripple starts, so the listener fires about 250 ms after the tap.
 */
package com.welrovan.theme.store;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.dispatch.RippleClickListener;

/**
 * Tab surface: a tap draws a circle growing from the touch point; when it has filled the view the
 * listener runs (the only way from a tab tap to its page).
 */
public class RippleView extends FrameLayout {
    public RippleClickListener onRippleCompleteListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float touchX;
    public float touchY;
    public float radius;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x33 is 51/255, about 20% opaque black, so the children stay visible under the
        // circle.
        paint.setColor(0x33000000);
        // Clickable, so a tap reaches performClick even with no OnClickListener set.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the down position is kept, so later moves don't shift the ripple's centre that
            // performClick uses.
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // The diagonal is the largest distance from any point inside to a corner, so the circle
        // always ends up covering the view: 300x400 gives a radius of 500.
        ValueAnimator ripple = ValueAnimator.ofFloat(0f, (float) Math.hypot(getWidth(), getHeight()));
        ripple.setDuration(250);
        ripple.addUpdateListener(a -> {
            radius = (float) a.getAnimatedValue();
            invalidate();
        });
        ripple.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Back to 0, so dispatchDraw's radius > 0 check stops drawing the circle.
                radius = 0;
                invalidate();
                if (onRippleCompleteListener != null) {
                    onRippleCompleteListener.onComplete();
                }
            }
        });
        ripple.start();
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (radius > 0) {
            canvas.drawCircle(touchX, touchY, radius, paint);
        }
    }
}
