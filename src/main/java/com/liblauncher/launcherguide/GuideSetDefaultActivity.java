/*
 * Builds a vertical layout with the guide view above a button that opens the system home settings.
 * The root starts fully transparent, and a DispatchRunnable with code 13 is posted to run first.
 * Two 400 ms animators are kept: one slides the guide up and one fades the button in. When the
 * fade ends and guideView.remainingRepeats is above zero, code 13 is posted again after one
 * second. Coming back after settings were opened starts BringToFrontActivity in a new task.
 */
package com.liblauncher.launcherguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.DispatchRunnable;
import com.welrovan.android13.R;

import device.DeviceUtil;

/** Shows how to make this the default home, animating the guide remainingRepeats more times. */
public class GuideSetDefaultActivity extends Activity {
    public View contentView;
    public Animator guideSlideAnimator;
    public Animator buttonFadeAnimator;
    public GuideSetDefaultView guideView;
    /** The home settings were opened from here: coming back brings the app's task to the front. */
    public boolean settingsOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        guideView = new GuideSetDefaultView(this, null);
        // Zero height with weight 1 gives the guide all the space the button leaves.
        root.addView(guideView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button setDefault = new Button(this);
        setDefault.setText(R.string.guide_set_default);
        // settingsOpened takes startActivitySafely's result, and onRestart checks it.
        setDefault.setOnClickListener(v -> settingsOpened = DeviceUtil.startActivitySafely(this, new Intent(Settings.ACTION_HOME_SETTINGS)));
        root.addView(setDefault);
        contentView = root;
        contentView.setAlpha(0f);
        setContentView(root);
        // The guide starts 120 px below its place and slides up to 0.
        guideSlideAnimator = ObjectAnimator.ofFloat(guideView, View.TRANSLATION_Y, 120f, 0f).setDuration(400);
        buttonFadeAnimator = ObjectAnimator.ofFloat(setDefault, View.ALPHA, 0f, 1f).setDuration(400);
        // Replays the guide while repeats are left.
        buttonFadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (guideView.remainingRepeats > 0) {
                    contentView.postDelayed(new DispatchRunnable(GuideSetDefaultActivity.this, 13), 1000);
                }
            }
        });
        contentView.post(new DispatchRunnable(this, 13));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so only the first return after opening settings starts
        // BringToFrontActivity. onRestart runs only when coming back from the stopped state, never
        // on first launch.
        if (settingsOpened) {
            settingsOpened = false;
            startActivity(new Intent(this, BringToFrontActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
