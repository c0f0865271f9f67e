/*
 * Serves several screens with one BroadcastReceiver class: the constructor stores a target and a
 * kind, and onReceive casts the target by kind and refreshes it. Kind 0 reloads wallpaper paths, 1
 * reloads themes on two theme actions, 2 updates a wallpaper view on its online action, 3 passes
 * battery state to a clock widget, 4 checks whether the video wallpaper service runs, and any
 * other kind rereads a water ripple renderer's paths. The target must be of the type its kind
 * casts to, or onReceive throws ClassCastException.
 */
package app.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.welrovan.android13.R;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.NewThemeTabActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.weather.widget.BatteryClockWeather4x2;

import java.util.ArrayList;

import app.ads.ActivityUtil;
import ripple.WaterRippleRenderer;
import utils.FileUtils;

public final class ThemeBroadcastReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public ThemeBroadcastReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                // Both the flat list and its grouping are rebuilt before the adapter is notified.
                ArrayList wallpapers = FileUtils.getWallpaperPaths();
                MineWallpaperView mineWallpaperView = (MineWallpaperView) target;
                mineWallpaperView.wallpapers = wallpapers;
                mineWallpaperView.groupedWallpapers = MineWallpaperView.groupWallpapers(wallpapers);
                mineWallpaperView.adapter.notifyDataSetChanged();
                // Unregisters the receiver stored on the view and nulls the field; the context
                // must still have it registered, or unregisterReceiver throws
                // IllegalArgumentException.
                mineWallpaperView.context.unregisterReceiver(mineWallpaperView.receiver);
                mineWallpaperView.receiver = null;
                return;
            case 1:
                String action = intent.getAction();
                NewThemeTabActivity newThemeTabActivity = (NewThemeTabActivity) target;
                // Both handled actions run the same reload; other actions are ignored, and a null
                // adapter skips only the notify.
                if (TextUtils.equals(action, ".action_theme_download_label")) {
                    newThemeTabActivity.loadThemes();
                    newThemeTabActivity.refreshList();
                    BaseAdapter listAdapter = newThemeTabActivity.adapter;
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } else if (!TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme")) {
                    return;
                } else {
                    newThemeTabActivity.loadThemes();
                    newThemeTabActivity.refreshList();
                    BaseAdapter listAdapter = newThemeTabActivity.adapter;
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
            case 2:
                if (TextUtils.equals(intent.getAction(), "com.welrovan.theme_WALLPAPER_ONLINE_ACTION")) {
                    WallpaperTabActivity wallpaperTabActivity = (WallpaperTabActivity) target;
                    // refreshing is true only while update() runs.
                    wallpaperTabActivity.refreshing = true;
                    wallpaperTabActivity.wallpaperView.update();
                    wallpaperTabActivity.refreshing = false;
                    return;
                }
                return;
            case 3:
                if (TextUtils.equals(intent.getAction(), "android.intent.action.BATTERY_CHANGED")) {
                    ((BatteryClockWeather4x2) target).updateBattery(intent.getIntExtra("level", 100), intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_CHARGING) == BatteryManager.BATTERY_STATUS_CHARGING);
                    return;
                }
                return;
            case 4:
                String name = VideoWallpaperService.class.getName();
                VideoPreviewActivity videoPreviewActivity = (VideoPreviewActivity) target;
                // When ActivityUtil reports VideoWallpaperService running, the preview resumes its
                // video and restores the set button; otherwise the path and sound setting are
                // saved, the wallpaper setter is applied and the activity finishes.
                if (ActivityUtil.isLiveWallpaperRunning(videoPreviewActivity, name)) {
                    String videoPath = videoPreviewActivity.videoPath;
                    // A null videoPath skips restarting playback, but the rest of the UI is still
                    // restored.
                    if (videoPath != null) {
                        videoPreviewActivity.startVideo(videoPath);
                    }
                    // The progress view goes INVISIBLE, so it keeps its layout
                    // space.
                    videoPreviewActivity.videoView.setVisibility(View.VISIBLE);
                    videoPreviewActivity.progressView.setVisibility(View.INVISIBLE);
                    // The button is clickable again and shows the set_to_wallpaper text;
                    // invalidate redraws it with the new currentText.
                    videoPreviewActivity.setButton.setClickable(true);
                    String text = videoPreviewActivity.getResources().getString(R.string.set_to_wallpaper);
                    DownloadProgressButton downloadProgressButton = videoPreviewActivity.setButton;
                    downloadProgressButton.currentText = text;
                    downloadProgressButton.invalidate();
                    // playing is set to TRUE only if the video view is already playing; this
                    // branch never sets it to false.
                    if (videoPreviewActivity.videoView.isPlaying()) {
                        videoPreviewActivity.playing = Boolean.TRUE;
                        return;
                    }
                    return;
                }
                ActivityUtil.saveVideoPath(videoPreviewActivity.context, videoPreviewActivity.videoPath);
                ActivityUtil.saveVideoSetting(videoPreviewActivity.context, videoPreviewActivity.soundSetting);
                videoPreviewActivity.wallpaperSetter.apply(videoPreviewActivity.context);
                videoPreviewActivity.finish();
                return;
            default:
                String action2 = intent.getAction();
                // A null action is checked before equals. MODE_MULTI_PROCESS
                // rereads the prefs from disk. Unset paths become "".
                if (action2 != null && action2.equals("action_change_wave_wallpaper")) {
                    WaterRippleRenderer waterRippleRenderer = (WaterRippleRenderer) target;
                    waterRippleRenderer.changed = true;
                    waterRippleRenderer.backgroundPath = waterRippleRenderer.context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).getString("water_ripple_wallpaper_background_path", "");
                    waterRippleRenderer.maskPath = waterRippleRenderer.context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).getString("water_ripple_wallpaper_mask_path", "");
                    return;
                }
                return;
        }
    }
}
