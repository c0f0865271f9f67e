package com.welrovan.theme.store;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.dispatch.ClickListener;
import app.dispatch.ThumbnailLoadCallback;
import app.dispatch.ViewClickDispatcher;

import com.bumptech.glide.Glide;
import com.welrovan.android13.R;
import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.config.ThemeConfigService;

import model.ThemeItem;

/**
 * A theme that is on this device (or has nothing to download): preview over its blurred copy,
 * name, likes, and the apply button (ClickListener 1, which posts ThemeApplyRunnable).
 * Extras: "theme_data" (ThemeItem), "position".
 */
public class ThemeApplyActivity extends AppCompatActivity {
    // One theme under the two names the listeners and the apply runnable read.
    public ThemeItem themeItem;
    public ThemeItem themeData;
    public int position;
    public boolean isApplying, isCanceled, wallpaperSet, isLiked, iconShapeFillAll;
    public int likeNum;
    public String iconShape;
    public TextView likeNumText;
    public ImageView likeIcon;
    public View backgroundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_detail_activity);
        themeItem = themeData = (ThemeItem) getIntent().getSerializableExtra("theme_data");
        position = getIntent().getIntExtra("position", 0);
        backgroundView = findViewById(R.id.detail_background);
        likeNumText = findViewById(R.id.like_num);
        likeIcon = findViewById(R.id.like_icon);
        ((TextView) findViewById(R.id.theme_name)).setText(themeItem.name);
        // Same key and count as the like listener (ViewClickDispatcher 0).
        boolean online = themeItem.downloadUrl != null;
        String key = online ? themeItem.name : themeItem.packageName;
        likeNum = ThemeUtils.getThemeLikeNum(this, online ? themeItem.likeNum : themeItem.packageLikeNum, key);
        isLiked = ThemeUtils.getThemeIsLike(this, key);
        likeNumText.setText(String.valueOf(likeNum));
        likeIcon.setImageResource(isLiked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        findViewById(R.id.like_layout).setOnClickListener(new ViewClickDispatcher(this, 0));
        findViewById(R.id.apply_button).setOnClickListener(new ClickListener(this, 1));
        if (themeItem.preview != null) {
            ImageView preview = findViewById(R.id.theme_preview);
            Glide.with(this).load(ThemeConfigService.url(this, themeItem.preview)).into(new ThumbnailLoadCallback(this, 0).into(preview));
        }
    }
}
