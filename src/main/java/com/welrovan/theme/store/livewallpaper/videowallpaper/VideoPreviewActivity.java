package com.welrovan.theme.store.livewallpaper.videowallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.android13.R;

import app.dispatch.ThemeBroadcastReceiver;
import app.dispatch.ViewClickDispatcher;
import util.WallpaperEffects;

/**
 * Plays the video of extra "video_path"; the set button broadcasts ACTION_SET_VIDEO, whose receiver
 * (ThemeBroadcastReceiver 4) saves it and applies VideoWallpaperService, or, when that service is
 * already the wallpaper, restores the preview. The close button is ViewClickDispatcher 6.
 */
public class VideoPreviewActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String ACTION_SET_VIDEO = "com.welrovan.theme_SET_VIDEO_WALLPAPER";
    public String videoPath;
    public VideoView videoView;
    public View progressView;
    public DownloadProgressButton setButton;
    public Boolean playing = Boolean.FALSE;
    public Context context;
    /** Play the video's sound on the wallpaper. */
    public boolean soundSetting;
    public final VideoWallpaperService.Setter wallpaperSetter = new VideoWallpaperService.Setter();
    public ThemeBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preview_activity);
        context = this;
        videoPath = getIntent().getStringExtra("video_path");
        soundSetting = getIntent().getBooleanExtra("video_sound", false);
        videoView = findViewById(R.id.video_view);
        progressView = findViewById(R.id.video_progress);
        setButton = findViewById(R.id.video_set_button);
        setButton.currentText = getString(R.string.set_to_wallpaper);
        setButton.setOnClickListener(this);
        findViewById(R.id.video_close).setOnClickListener(new ViewClickDispatcher(this, 6));
        receiver = new ThemeBroadcastReceiver(this, 4);
        WallpaperEffects.registerInApp(this, receiver, new IntentFilter(ACTION_SET_VIDEO));
        if (videoPath != null) {
            startVideo(videoPath);
        }
    }

    public void startVideo(String path) {
        videoView.setVideoPath(path);
        videoView.start();
        playing = Boolean.TRUE;
    }

    /** Set button: shows the wait state, then asks the receiver to apply. */
    @Override
    public void onClick(View v) {
        setButton.setClickable(false);
        progressView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.INVISIBLE);
        sendBroadcast(new Intent(ACTION_SET_VIDEO).setPackage(getPackageName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
