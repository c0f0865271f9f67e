package com.welrovan.theme.store;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.dispatch.ImageFlingListener;
import app.dispatch.ImageScaleListener;

/**
 * The picture being set: it covers the view at scale 1 and pans sideways within
 * [minTranslateX, 0]. Pinch zooms (ImageScaleListener), a fling scales (ImageFlingListener, SCALE),
 * the slide button pans (setSlideRatio).
 */
public class TransformSetImageView extends AppCompatImageView {
    public static final Property<TransformSetImageView, Float> SCALE =
            new Property<TransformSetImageView, Float>(Float.class, "scale") {
                @Override
                public Float get(TransformSetImageView view) {
                    return view.scale;
                }

                @Override
                public void set(TransformSetImageView view, Float value) {
                    view.scale = value;
                    view.applyScale();
                }
            };

    public final Matrix matrix = new Matrix();
    /** 1 = the image just covers the view. */
    public float scale = 1f;
    public Animator scaleAnimator;
    /** Leftmost pan offset (view width - scaled image width, at most 0). */
    public float minTranslateX;
    /** 0 = left edge, 1 = right edge; 0.5 matches the slide button's centred start. */
    public float slideRatio = 0.5f;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;

    public TransformSetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ImageFlingListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ImageScaleListener(this));
    }

    /** Rebuilds the matrix from scale and slideRatio. */
    public final void applyScale() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float s = scale * Math.max(getWidth() * 1f / d.getIntrinsicWidth(), getHeight() * 1f / d.getIntrinsicHeight());
        minTranslateX = Math.min(0f, getWidth() - d.getIntrinsicWidth() * s);
        matrix.setScale(s, s);
        matrix.postTranslate(minTranslateX * slideRatio, (getHeight() - d.getIntrinsicHeight() * s) / 2f);
        setImageMatrix(matrix);
        invalidate();
    }

    /** Pans to ratio (0..1) of the pan range, keeping the zoom. */
    public final void setSlideRatio(float ratio) {
        slideRatio = ratio;
        float[] values = new float[9];
        matrix.getValues(values);
        matrix.postTranslate(minTranslateX * ratio - values[Matrix.MTRANS_X], 0f);
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // null while the super constructor runs
        if (matrix != null) {
            applyScale();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScale();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
