/*
 * Loads the pref_enable_icon_shape flag into the switch, then makes this activity the switch's
 * change listener, so each toggle writes the new value to default shared preferences. The row's
 * clicks go to ViewClickDispatcher code 5 and the back view's clicks to ClickListener code 7, both
 * built with this activity.
 */
package com.extra.iconshape.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.android13.R;

import app.dispatch.ClickListener;
import app.dispatch.ViewClickDispatcher;

/**
 * Icon shape settings: the row toggles the shape switch, which turns the icon shape on
 * ("pref_enable_icon_shape"); back closes.
 */
public final class IconShapeSettingActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    /** The views of activity_icon_shape_setting. */
    public static final class Binding {
        public final CompoundButton shapeSwitch;

        Binding(CompoundButton shapeSwitch) {
            this.shapeSwitch = shapeSwitch;
        }
    }

    public Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_shape_setting);
        binding = new Binding(findViewById(R.id.shape_switch));
        // The stored value defaults to false. It is set before the listener is attached, so
        // loading it does not write it straight back.
        binding.shapeSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_enable_icon_shape", false));
        binding.shapeSwitch.setOnCheckedChangeListener(this);
        findViewById(R.id.shape_row).setOnClickListener(new ViewClickDispatcher(this, 5));
        findViewById(R.id.shape_back).setOnClickListener(new ClickListener(this, 7));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply writes in the background; each change of the switch, whether by tap or by code,
        // saves its new state.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_enable_icon_shape", isChecked).apply();
    }
}
