/*
 * Handles animation ends for several owners: the constructor stores a target and a kind, and
 * onAnimationEnd casts the target by kind and clears or updates its state. Animator calls
 * onAnimationEnd after cancel() as well, so these steps also run for cancelled animations.
 */
package app.dispatch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welrovan.android13.R;
import com.welrovan.theme.store.TransformSetImageView;
import com.liblauncher.launcherguide.GuideSetDefaultView;

import anim.FlingAnimationState;

public final class FlingAnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public FlingAnimationEndListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ((TransformSetImageView) this.target).scaleAnimator = null;
                return;
            case 1:
                FlingAnimationState flingAnimationState = (FlingAnimationState) this.target;
                flingAnimationState.animating = false;
                // The animating flag is cleared either way; the next step runs only if the state
                // was not cancelled.
                if (!flingAnimationState.cancelled) {
                    flingAnimationState.runNext();
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                ((GuideSetDefaultView) this.target).foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground3);
                return;
        }
    }
}
