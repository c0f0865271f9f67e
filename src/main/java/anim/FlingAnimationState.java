package anim;

import android.animation.Animator;

import java.util.ArrayList;

import app.dispatch.FlingAnimationEndListener;

/**
 * A chain of animation steps: each step's end (FlingAnimationEndListener kind 1) starts the next,
 * unless the chain was cancelled.
 */
public final class FlingAnimationState {
    public final ArrayList<Animator> steps = new ArrayList<>();
    public int next;
    public boolean animating;
    public boolean cancelled;

    public final void runNext() {
        if (next >= steps.size()) {
            return;
        }
        Animator step = steps.get(next++);
        animating = true;
        step.addListener(new FlingAnimationEndListener(this, 1));
        step.start();
    }
}
