/*
 * Applies pinch zoom to a TransformSetImageView by scaling its image matrix about the gesture's
 * focus point on each scale event and redrawing.
 */
package app.dispatch;

import android.view.ScaleGestureDetector;

import com.welrovan.theme.store.TransformSetImageView;

public final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final TransformSetImageView view;

    public ImageScaleListener(TransformSetImageView view) {
        this.view = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        TransformSetImageView transformSetImageView = this.view;
        // Factors compound on the matrix with no bounds; returning true makes the next factor
        // relative to this event.
        transformSetImageView.matrix.postScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        transformSetImageView.setImageMatrix(transformSetImageView.matrix);
        transformSetImageView.invalidate();
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
