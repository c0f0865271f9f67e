/*
 * Reads the widget id and the desktop icon size from the intent, loads that widget's stored style,
 * background style, icon size and background size, and shows them. The style label's clicks go to
 * ViewClickDispatcher code 12; OK and cancel both go to ActionClickListener2 code 4.
 * onActivityResult takes a style pick for request 4003 and a new app list for request 4001.
 */
package com.liblauncher.freestyle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liblauncher.freestyle.util.FreeStyleAppInfo;
import com.welrovan.android13.R;

import java.util.ArrayList;

import app.dispatch.ActionClickListener2;
import app.dispatch.ViewClickDispatcher;
import freestyle.FreeStylePrefs;
import freestyle.FreeStyleSettingAdapter;

/**
 * Edits one FreeStyle widget ("appWidgetId"): apps, layout style (4003), icon and background sizes
 * (seek bars 0..20 above 80). OK saves them all and returns RESULT_OK.
 */
public class FreeStyleSettingActivity extends Activity {
    public RecyclerView.Adapter adapter;
    public int appWidgetId;
    public int layoutStyle;
    public SeekBar iconSizeSeekBar;
    public SeekBar bgSizeSeekBar;
    public int bgStyle;
    public int desktopIconSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freestyle_setting_activity);
        // The widget id defaults to 0 and the desktop icon size to 100 when the caller passes
        // none.
        appWidgetId = getIntent().getIntExtra("appWidgetId", 0);
        desktopIconSize = getIntent().getIntExtra("extra_desktop_icon_size", 100);
        layoutStyle = FreeStylePrefs.get(this, "style", appWidgetId);
        bgStyle = FreeStylePrefs.get(this, "bgstyle", appWidgetId);
        iconSizeSeekBar = findViewById(R.id.freestyle_icon_size);
        // Stored sizes are offset by 80 for the bar, so a stored 95 shows as progress 15.
        iconSizeSeekBar.setProgress(FreeStylePrefs.get(this, "icon", appWidgetId) - 80);
        bgSizeSeekBar = findViewById(R.id.freestyle_bg_size);
        bgSizeSeekBar.setProgress(FreeStylePrefs.get(this, "bg", appWidgetId) - 80);
        RecyclerView apps = findViewById(R.id.freestyle_apps);
        apps.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new FreeStyleSettingAdapter(this, appWidgetId);
        apps.setAdapter(adapter);
        showStyle();
        findViewById(R.id.freestyle_style).setOnClickListener(new ViewClickDispatcher(this, 12));
        findViewById(R.id.ok).setOnClickListener(new ActionClickListener2(this, 4));
        findViewById(R.id.cancel).setOnClickListener(new ActionClickListener2(this, 4));
    }

    /**
     * layoutStyle indexes R.array.freestyle_styles directly, so it must stay within that array.
     */
    private void showStyle() {
        ((TextView) findViewById(R.id.freestyle_style)).setText(getResources().getStringArray(R.array.freestyle_styles)[layoutStyle]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result for either request changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 4003) {
            // The style comes from FreeStyleSelectStyleActivity's static field, because that
            // activity returns no data intent.
            layoutStyle = FreeStyleSelectStyleActivity.sSelectedStyle;
            showStyle();
        } else if (requestCode == 4001) {
            ArrayList<ComponentName> chosen = data.getParcelableArrayListExtra("intent_key_apps");
            // This cast holds because onCreate set adapter to a FreeStyleSettingAdapter.
            FreeStyleSettingAdapter settingAdapter = (FreeStyleSettingAdapter) adapter;
            // The adapter's list is cleared and refilled in the returned order, and
            // notifyDataSetChanged then redraws the grid.
            settingAdapter.apps.clear();
            for (ComponentName component : chosen) {
                settingAdapter.apps.add(new FreeStyleAppInfo(component));
            }
            adapter.notifyDataSetChanged();
        }
    }
}
