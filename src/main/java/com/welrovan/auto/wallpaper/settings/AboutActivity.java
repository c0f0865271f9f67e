package com.welrovan.auto.wallpaper.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrovan.android13.R;

import app.tasks.ClickHandler;
import app.tasks.UiActionRunnable;

/** About the auto wallpaper: the animated logo plays once the window shows; Up leaves. */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_wallpaper_about);
        Toolbar toolbar = findViewById(R.id.about_toolbar);
        toolbar.setNavigationOnClickListener(new ClickHandler(this, 4));
        // Runs once the decor view is attached, after the logo fragment's view exists.
        getWindow().getDecorView().post(new UiActionRunnable(this, 11));
    }

    /** No parent activity is declared, so Activity's own Up would do nothing: Up leaves the screen. */
    @Override
    public boolean onNavigateUp() {
        finish();
        return true;
    }
}
