/*
 * Shows the wallpapers in the static wallpaperIds as a row of square thumbnails. refreshWallpapers
 * fills that list once while refillWallpapers[0] is set, then rebuilds the thumbnails so the
 * selected index stands out. A tap stores the thumbnail's index in selected. applySelection
 * decodes the chosen drawable, hands it to QuickSettingActivity.applyWallpaper and redraws.
 * onDestroy starts BackgroundTask 0 on a new thread with the application context.
 */
package com.a13.launcher.welcomeguide;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrovan.android13.R;

import java.util.ArrayList;
import java.util.List;

import app.tasks.BackgroundTask;
import app.tasks.MiscActionRunnable;
import app.tasks.TaskRunnable;
import app.tasks.ViewClickHandler;

/**
 * Wallpaper step of the welcome guide: the bundled wallpapers as thumbnails (TaskRunnable 0
 * fills them); a tap selects one and MiscActionRunnable 1 sets it through QuickSettingActivity.
 * Leaving resets the shared state (BackgroundTask 0) off the main thread.
 */
public class WallpaperSelectFragment extends Fragment implements View.OnClickListener {
    /** Drawable ids of the wallpapers offered. */
    public static final List wallpaperIds = new ArrayList<>();
    /** [0]: wallpaperIds must be (re)filled. */
    public static final Boolean[] refillWallpapers = {Boolean.TRUE};
    /**
     * -1 means nothing is selected yet; applySelection returns early for it.
     */
    public int selected = -1;
    public LinearLayout thumbnails;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wallpaper_select_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        thumbnails = view.findViewById(R.id.guide_wallpaper_list);
        // The hint view gets ViewClickHandler 0, not this fragment's onClick.
        view.findViewById(R.id.guide_wallpaper_hint).setOnClickListener(new ViewClickHandler(this, 0));
        view.post(new TaskRunnable(this, 0));
    }

    /** Fills the list when asked to and shows one thumbnail per wallpaper. */
    public static void refreshWallpapers(WallpaperSelectFragment f) {
        // The lock covers only the refill; the thumbnail loop below reads wallpaperIds without it.
        synchronized (wallpaperIds) {
            // The flag is static, so once one instance fills the list, later instances reuse it
            // until something sets the flag back to true. An array holds it so the final field's
            // content can change.
            if (refillWallpapers[0]) {
                wallpaperIds.clear();
                wallpaperIds.add(R.drawable.wallpaper_default);
                wallpaperIds.add(R.drawable.ic_wallpaper_gradient_1);
                refillWallpapers[0] = Boolean.FALSE;
            }
        }
        // thumbnails is null until onViewCreated has run, and then only the list is prepared.
        if (f.thumbnails == null) {
            return;
        }
        f.thumbnails.removeAllViews();
        int size = f.getResources().getDimensionPixelSize(R.dimen.picker_tile_size);
        for (int i = 0; i < wallpaperIds.size(); i++) {
            ImageView image = new ImageView(f.getActivity());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource((Integer) wallpaperIds.get(i));
            // The tag carries the list index that onClick reads back into selected.
            image.setTag(i);
            image.setSelected(i == f.selected);
            // With selected 1, thumbnail 0 is drawn at alpha 0.6 and thumbnail 1 at alpha 1.
            image.setAlpha(i == f.selected ? 1f : 0.6f);
            image.setOnClickListener(f);
            f.thumbnails.addView(image, new LinearLayout.LayoutParams(size, size));
        }
    }

    /** Sets the selected wallpaper. */
    public static void applySelection(WallpaperSelectFragment f) {
        // Skips when nothing is chosen, when the index lies past the list's end, or when the host
        // is not a QuickSettingActivity.
        if (f.selected < 0 || f.selected >= wallpaperIds.size() || !(f.getActivity() instanceof QuickSettingActivity)) {
            return;
        }
        ((QuickSettingActivity) f.getActivity()).applyWallpaper(
                BitmapFactory.decodeResource(f.getResources(), (Integer) wallpaperIds.get(f.selected)));
        // Redraws so the new selection gets full alpha and the selected state.
        refreshWallpapers(f);
    }

    @Override
    public void onClick(View v) {
        // Only the thumbnails use this fragment as their listener, and each has an Integer tag.
        selected = (Integer) v.getTag();
        v.post(new MiscActionRunnable(this, 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The application context outlives this fragment, so the background thread doesn't hold
        // the destroyed one.
        new Thread(new BackgroundTask(requireContext().getApplicationContext(), 0)).start();
    }
}
