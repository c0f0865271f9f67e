package com.liblauncher.launcherguide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.welrovan.android13.R;

import app.dispatch.FlingAnimationEndListener;

/** The set-default guide's picture: a desktop whose foreground fades in, then is swapped for the last one. */
public class GuideSetDefaultView extends FrameLayout {
    public final View foregroundView;
    public AnimatorSet animatorSet;
    /** Plays of animatorSet left; each guide run (com.facebook.ads.DispatchRunnable) takes one. */
    public int remainingRepeats = 2;

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.guide_set_default_desktop);
        foregroundView = new View(context);
        foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground);
        addView(foregroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(foregroundView, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(foregroundView, View.SCALE_X, 0.8f, 1f));
        animatorSet.setDuration(600);
        animatorSet.addListener(new FlingAnimationEndListener(this, 2));
    }
}
