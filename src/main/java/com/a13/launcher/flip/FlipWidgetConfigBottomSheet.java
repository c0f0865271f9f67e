/*
 * Builds the sheet in code from a large preview text and a check box for the 24-hour option. The
 * box reads the default preference, which is true when unset. Toggling it saves the choice and
 * posts ActionRunnable 4 on the root. updatePreview formats the current time from the box's state,
 * so it needs onCreateView to have set both fields first.
 */
package com.a13.launcher.flip;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.welrovan.android13.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.dispatch.ActionRunnable;

/** Setup of the flip clock widget: the 24-hour option (default preference "flip_24_hour") and a preview. */
public class FlipWidgetConfigBottomSheet extends BottomSheetDialogFragment {
    public CheckBox hour24;
    public TextView preview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        preview = new TextView(getContext());
        preview.setTextSize(40);
        root.addView(preview);
        hour24 = new CheckBox(getContext());
        hour24.setText(R.string.flip_24_hour);
        // Defaults to true, so a first-time user sees 24-hour time.
        hour24.setChecked(PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("flip_24_hour", true));
        hour24.setOnCheckedChangeListener((b, checked) -> {
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("flip_24_hour", checked).apply();
            root.post(new ActionRunnable(this, 4));
        });
        root.addView(hour24);
        // The first preview is set before the view is returned; hour24 and preview are both
        // assigned above, so neither is null here.
        updatePreview(this);
        return root;
    }

    public static void updatePreview(FlipWidgetConfigBottomSheet sheet) {
        // At 14:05 this gives "14:05" when checked and "02:05 PM" otherwise. The AM/PM marker
        // follows the default locale. The text shows one moment and doesn't tick.
        String pattern = sheet.hour24.isChecked() ? "HH:mm" : "hh:mm a";
        sheet.preview.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date()));
    }
}
