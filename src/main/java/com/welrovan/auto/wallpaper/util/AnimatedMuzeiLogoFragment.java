package com.welrovan.auto.wallpaper.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Holds the animated logo; its host starts the animation (IntroFragment: ActionRunnable kind 6, AboutActivity: UiActionRunnable type 11). */
public class AnimatedMuzeiLogoFragment extends Fragment {
    public AnimatedMuzeiLogoView logoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logoView = new AnimatedMuzeiLogoView(inflater.getContext());
        return logoView;
    }
}
