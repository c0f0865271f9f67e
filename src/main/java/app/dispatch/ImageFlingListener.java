/*
 * Turns touch gestures into changes on a TransformSetImageView: a fast horizontal fling animates
 * its scale property, a left fling moving the scale toward 1 and a right fling shrinking it, and a
 * scroll pans its image matrix sideways within limits. Each fling animator is stored on the view,
 * the one before it is cancelled, and FlingAnimationEndListener clears the field when the
 * animation ends.
 */
package app.dispatch;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.welrovan.theme.store.TransformSetImageView;

public final class ImageFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final TransformSetImageView view;
    public final int minDistance;
    public final int minVelocity;

    public ImageFlingListener(TransformSetImageView view) {
        this.view = view;
        this.minDistance = 40;
        this.minVelocity = 2000;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float deltaX = e1.getX() - e2.getX();
        int distance = this.minDistance;
        boolean fastSwipeLeft = false;
        int velocity = this.minVelocity;
        TransformSetImageView transformSetImageView = this.view;
        // A left fling means the finger moved more than 40 px to the left, faster than 2000 px/s.
        if (deltaX > distance && Math.abs(velocityX) > velocity) {
            fastSwipeLeft = true;
        }
        if (fastSwipeLeft) {
            // Fraction of the gap to 1.0 that is closed: at 3000 px/s it is 0.75, so a scale of
            // 0.5 goes to 0.875; from 4000 px/s it is capped at 1 and the scale reaches 1.0.
            float fraction = Math.min(1.0f, (Math.abs(velocityX) / velocity) / 2.0f);
            float scale = transformSetImageView.scale;
            float targetScale = (1.0f - scale) * fraction + scale;
            ObjectAnimator scaleUp = ObjectAnimator.ofFloat(transformSetImageView, TransformSetImageView.SCALE, scale, targetScale);
            scaleUp.setDuration(400L);
            scaleUp.setInterpolator(new DecelerateInterpolator());
            Animator previous = transformSetImageView.scaleAnimator;
            // Cancelling first matters: cancel() fires the old animator's end listener, which
            // nulls scaleAnimator, so assigning the new animator before it would have the
            // reference wiped.
            if (previous != null) {
                previous.cancel();
            }
            transformSetImageView.scaleAnimator = scaleUp;
            scaleUp.addListener(new FlingAnimationEndListener(transformSetImageView, 0));
            transformSetImageView.scaleAnimator.start();
        } else if (e2.getX() - e1.getX() > distance && Math.abs(velocityX) > velocity) {
            // The 0.75 cap is reached at 3000 px/s; at 2400 px/s the fraction is 0.6.
            float fraction = Math.min(0.75f, (Math.abs(velocityX) / velocity) / 2.0f);
            float currentScale = transformSetImageView.scale;
            // Removes that fraction of the current scale: 2.0 at 0.75 becomes 0.5. The fraction
            // is capped at 0.75, not 1, so the scale stays above 0.
            float reducedScale = currentScale - (fraction * currentScale);
            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(transformSetImageView, TransformSetImageView.SCALE, currentScale, reducedScale);
            scaleDown.setDuration(400L);
            scaleDown.setInterpolator(new DecelerateInterpolator());
            Animator previous = transformSetImageView.scaleAnimator;
            if (previous != null) {
                previous.cancel();
            }
            transformSetImageView.scaleAnimator = scaleDown;
            scaleDown.addListener(new FlingAnimationEndListener(transformSetImageView, 0));
            transformSetImageView.scaleAnimator.start();
        }
        // SimpleOnGestureListener's default returns false, so the fling is reported as not
        // consumed even when an animation started.
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float[] values = new float[9];
        TransformSetImageView transformSetImageView = this.view;
        transformSetImageView.matrix.getValues(values);
        Log.e("TransformSetImageView", "onScroll: tanslateX = " + values[2]);
        Log.e("TransformSetImageView", "onScroll: tanslateY = " + values[5]);
        float translateX = values[2];
        // The sign flip makes the image follow the finger, since distanceX is the previous
        // position minus the current one.
        float dx = -distanceX;
        // A step that would leave the range minTranslateX to 0 is dropped whole, not clamped, and
        // vertical movement is never applied.
        if (translateX + dx <= 0.0f && translateX + dx >= transformSetImageView.minTranslateX) {
            transformSetImageView.matrix.postTranslate(dx, 0.0f);
        }
        transformSetImageView.setImageMatrix(transformSetImageView.matrix);
        transformSetImageView.invalidate();
        return true;
    }
}
