package com.welrovan.theme.store;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.welrovan.android13.R;

import app.dispatch.ViewClickDispatcher;

/**
 * Shows an image (getIntent().getData(), else the bundled default) cropped to the screen; the set
 * button (ViewClickDispatcher 2) sets it, asking home/lock/both where the system has the choice.
 */
public class WallpaperCropperActivity extends AppCompatActivity {
    public Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_cropper_activity);
        imageUri = getIntent().getData();
        if (imageUri == null) {
            imageUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.wallpaper_default);
        }
        Glide.with(this).load(imageUri).into((ImageView) findViewById(R.id.cropper_image));
        findViewById(R.id.cropper_set).setOnClickListener(new ViewClickDispatcher(this, 2));
    }
}
