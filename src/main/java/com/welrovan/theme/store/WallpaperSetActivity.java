/*
 * Previews one image for adjustment and applies it as the system wallpaper. onCreate makes this
 * activity the slide button's listener and the set button's click handler, then loads the intent's
 * data URI through Glide into the transform view by way of a callback object. onClick takes a
 * snapshot of what the view currently shows on the main thread. A worker thread then scales that
 * snapshot to the screen and sets it; on success it records the source, returns RESULT_OK and
 * finishes.
 */
package com.welrovan.theme.store;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.welrovan.android13.R;

import app.dispatch.MessageHandler;
import app.dispatch.SlideListener;
import app.dispatch.ThumbnailLoadCallback;
import util.WallpaperEffects;

/**
 * Shows the image of getIntent().getData() to adjust (pinch, fling, slide) and sets what the view
 * shows as the home wallpaper off the main thread; the handler toasts 1002 (done) or 1001 (failed).
 */
public class WallpaperSetActivity extends AppCompatActivity implements SlideListener, View.OnClickListener {
    public View loadingView;
    public TransformSetImageView transformSetImageView;
    public SlideButton slideButton;
    public MessageHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_set_activity);
        handler = new MessageHandler(this, 1);
        loadingView = findViewById(R.id.wallpaper_set_loading);
        transformSetImageView = findViewById(R.id.wallpaper_set_image);
        slideButton = findViewById(R.id.wallpaper_slide_button);
        slideButton.listener = this;
        findViewById(R.id.wallpaper_set_button).setOnClickListener(this);

        Glide.with(this).load(getIntent().getData()).into(new ThumbnailLoadCallback(this, 1).into(transformSetImageView));
    }

    /** Set button: renders what the view shows at screen size and sets it. */
    @Override
    public void onClick(View v) {
        // Until Glide has delivered the image there is nothing to render, so the tap is ignored.
        if (transformSetImageView.getDrawable() == null) {
            return;
        }
        findViewById(R.id.watting).setVisibility(View.VISIBLE);
        // The snapshot is the size of the view, not of the image; at 4 bytes per pixel a 1080 ×
        // 2000 view takes about 8.6 MB.
        final Bitmap shown = Bitmap.createBitmap(transformSetImageView.getWidth(), transformSetImageView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shown);
        // Drawing through the view's matrix applies the user's pan and zoom, so anything outside
        // the view's bounds is cropped away.
        canvas.concat(transformSetImageView.matrix);
        transformSetImageView.getDrawable().draw(canvas);
        // The URI is read on the main thread, before the worker starts, and is later saved with
        // the wallpaper info.
        final Uri source = getIntent().getData();
        new Thread(() -> {
            PointF size = WallpaperEffects.getScreenSize(getWindowManager());
            // Saving the info and notifying happen only when setting the wallpaper succeeded.
            boolean ok = WallpaperEffects.setSystemWallpaper(this, WallpaperEffects.scaleToScreen(shown, size), size);
            if (ok) {
                WallpaperEffects.saveWallpaperInfo(this, String.valueOf(source), size);
                WallpaperEffects.notifyWallpaperChanged(this);
            }
            // A message is sent on both outcomes, before the activity finishes on success.
            handler.sendEmptyMessage(ok ? 1002 : 1001);
            if (ok) {
                setResult(RESULT_OK);
                // finish must run on the UI thread, so it is posted there from the worker.
                runOnUiThread(this::finish);
            }
        }).start();
    }
}
