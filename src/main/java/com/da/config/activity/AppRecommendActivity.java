package com.da.config.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.welrovan.android13.R;

import app.dispatch.ActionClickListener2;
import app.dispatch.ClickListener;
import app.recommend.RecommendApp;
import app.recommend.RecommendStore;
import app.task.TaskExecutor;
import app.tasks.TaskRunnable;

/**
 * Full-screen "our app" ad for one recommended app (the intent's "index" into RecommendStore.apps,
 * loaded first when empty): Get opens its store page, close finishes.
 */
public final class AppRecommendActivity extends AppCompatActivity {
    public RecommendApp appInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_recommend);
        findViewById(R.id.recommend_close).setOnClickListener(new ActionClickListener2(this, 2));
        boolean empty;
        synchronized (RecommendStore.apps) {
            empty = RecommendStore.apps.isEmpty();
        }
        if (empty) {
            // Nothing loaded yet: load the list on the worker, then show (the worker keeps order).
            TaskExecutor.execute(new TaskRunnable(getApplicationContext(), 11));
            TaskExecutor.execute(() -> runOnUiThread(this::show));
        } else {
            show();
        }
    }

    private void show() {
        if (isDestroyed()) {
            return;
        }
        int index = getIntent().getIntExtra("index", 0);
        synchronized (RecommendStore.apps) {
            if (index >= 0 && index < RecommendStore.apps.size()) {
                appInfo = RecommendStore.apps.get(index);
            }
        }
        if (appInfo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.recommend_name)).setText(appInfo.name);
        ((TextView) findViewById(R.id.recommend_desc)).setText(appInfo.description);
        Glide.with(this).load(url(appInfo.icon)).into((ImageView) findViewById(R.id.recommend_icon));
        Glide.with(this).load(url(appInfo.image)).into((ImageView) findViewById(R.id.recommend_image));
        findViewById(R.id.recommend_install).setOnClickListener(new ClickListener(this, 8));
    }

    // The feed may name its images relative to the server.
    private String url(String path) {
        return path.startsWith("http") ? path : getString(R.string.server_base_url) + path;
    }
}
