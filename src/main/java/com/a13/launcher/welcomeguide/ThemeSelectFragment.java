package com.a13.launcher.welcomeguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrovan.android13.R;

import app.tasks.ClickHandler;
import app.tasks.MiscActionRunnable;

/**
 * Theme step of the welcome guide: once shown, the guide theme's gradient wallpaper is applied on
 * phones (MiscActionRunnable 0); a tap on the theme card explains it (ClickHandler 0).
 */
public class ThemeSelectFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.theme_select_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.guide_theme_card).setOnClickListener(new ClickHandler(this, 0));
        view.post(new MiscActionRunnable(this, 0));
    }
}
