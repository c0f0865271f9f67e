package com.a13.launcher.welcomeguide;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a13.launcher.Launcher;
import com.welrovan.android13.R;
import com.welrovan.sidebar.view.RippleView;

import app.tasks.ResultDispatcher;
import app.tasks.UiActionRunnable;

/**
 * The welcome guide's first step: the terms with an agree button. Once agreed (kept in the
 * default preference "terms_agreed") the step shows the loading text instead.
 */
public class LauncherLoadingTermsView extends LinearLayout {
    public final TextView termsText;
    public final RippleView agreeButton;

    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        termsText = new TextView(context);
        addView(termsText);
        agreeButton = new RippleView(context, null);
        agreeButton.setText(R.string.welcome_terms_agree);
        agreeButton.setOnRippleCompleteListener(new ResultDispatcher(this, 0));
        addView(agreeButton);
        post(new UiActionRunnable(this, 0));
    }

    public static void refresh(LauncherLoadingTermsView view) {
        boolean agreed = PreferenceManager.getDefaultSharedPreferences(view.getContext())
                .getBoolean("terms_agreed", false);
        view.termsText.setText(agreed ? R.string.welcome_loading : R.string.welcome_terms);
        view.agreeButton.setVisibility(agreed ? View.GONE : View.VISIBLE);
    }

    /** The agree ripple has ended: the terms are agreed, the step is redrawn and the Launcher goes on. */
    public static void handleRippleComplete(LauncherLoadingTermsView view) {
        PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit()
                .putBoolean("terms_agreed", true).apply();
        view.post(new UiActionRunnable(view, 0));
        if (view.getContext() instanceof Launcher) {
            ((Launcher) view.getContext()).onTermsAgreed();
        }
    }
}
