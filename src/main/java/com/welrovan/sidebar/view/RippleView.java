package com.welrovan.sidebar.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A button whose tap spreads a ripple; once it has run out the listener is told. */
public class RippleView extends TextView {
    public RippleCompleteListener rippleCompleteListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x40000000);
        setClickable(true);
    }

    public void setOnRippleCompleteListener(RippleCompleteListener listener) {
        rippleCompleteListener = listener;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        ValueAnimator ripple = ValueAnimator.ofFloat(0f, Math.max(getWidth(), getHeight()));
        ripple.addUpdateListener(a -> {
            radius = (float) a.getAnimatedValue();
            invalidate();
        });
        ripple.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                radius = 0f;
                invalidate();
                if (rippleCompleteListener != null) {
                    rippleCompleteListener.onComplete(RippleView.this);
                }
            }
        });
        ripple.setDuration(300).start();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius > 0f) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
