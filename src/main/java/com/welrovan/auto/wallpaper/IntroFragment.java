package com.welrovan.auto.wallpaper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrovan.android13.R;
import com.welrovan.auto.wallpaper.render.DemoRenderController;
import com.welrovan.auto.wallpaper.render.MuzeiBlurRenderer;

import app.dispatch.ActionRunnable;
import app.tasks.UiActionRunnable;

/** The intro, shown until the auto wallpaper is set: the logo and text fade in over the blur demo. */
public class IntroFragment extends Fragment {
    public View introView;
    DemoRenderController demo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auto_wallpaper_intro, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        introView = view.findViewById(R.id.intro_content);
        introView.setAlpha(0f);
        introView.post(new UiActionRunnable(this, 7));
        SurfaceView demoView = view.findViewById(R.id.intro_demo);
        MuzeiBlurRenderer renderer = new MuzeiBlurRenderer(demoView.getHolder(), new Handler(Looper.getMainLooper()));
        demoView.getHolder().addCallback(renderer);
        demo = new DemoRenderController(requireContext(), renderer);
        // The logo starts once the fade is under way; the runnable skips it if the intro has gone.
        view.postDelayed(new ActionRunnable(getChildFragmentManager().findFragmentById(R.id.intro_logo_fragment), 6), 300);
    }

    @Override
    public void onDestroyView() {
        demo.handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
