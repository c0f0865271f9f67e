package com.welrovan.sidebar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.tasks.ViewClickHandler;
import device.DeviceUtil;
import utils.FileUtils;

/** Eye protection: its time row shows the saved time; a tap asks for the overlay permission or opens the picker. */
public class EyeProtectionActivity extends AppCompatActivity {
    public TextView timeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeView = new TextView(this);
        timeView.setTextSize(24);
        timeView.setPadding(48, 48, 48, 48);
        timeView.setText(FileUtils.getSavedTime(this));
        timeView.setOnClickListener(new ViewClickHandler(this, 1));
        setContentView(timeView);
    }

    /** MIUI keeps its own switch for drawing over other apps, in its permission editor. */
    public void requestRomPermission() {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", getPackageName());
        if (!DeviceUtil.startActivitySafely(this, intent)) {
            requestPermission();
        }
    }

    /** The overlay permission that DeviceUtil.hasPermission checks. */
    public void requestPermission() {
        DeviceUtil.startActivitySafely(this, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())));
    }
}
