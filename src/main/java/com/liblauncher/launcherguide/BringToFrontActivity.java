package com.liblauncher.launcherguide;

import android.app.Activity;
import android.os.Bundle;

import app.tasks.MiscActionRunnable;

/** Started only to bring the app's task to the front; it closes at once. */
public class BringToFrontActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().post(new MiscActionRunnable(this, 19));
    }
}
