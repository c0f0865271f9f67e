/*
 * init adds one 36 dp oval swatch for each given colour and then a custom tile of the same size.
 * The dialog is kept in pickerDialog. A swatch click calls the dialog's onColorSelected with that
 * swatch's colour, and the custom tile's clicks go to a ClickListener built with this palette and
 * code 9.
 */
package com.extra.preferencelib.preferences.colorpicker.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.android13.R;

import app.dispatch.ClickListener;
import colordialog.ColorPickerDialog;

/**
 * One row of colour swatches (the selected one framed in black) and a custom swatch that opens
 * the free-form picker.
 */
public final class ColorPickerPalette extends LinearLayout {
    public ColorPickerDialog pickerDialog;

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * init only appends children, so calling it a second time adds a second set of swatches.
     */
    public void init(ColorPickerDialog dialog, int[] colors) {
        pickerDialog = dialog;
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        for (int color : colors) {
            View swatch = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(color);
            // The stroke is an eighth of the size: at density 2 the size is 72 px and the ring 9
            // px. Only a colour equal to selectedColor at this moment gets the black ring, and
            // later changes to the selection do not redraw it.
            shape.setStroke(size / 8, color == dialog.selectedColor ? 0xFF000000 : 0xFFBDBDBD);
            swatch.setBackground(shape);
            swatch.setOnClickListener(v -> dialog.onColorSelected(color));
            addView(swatch, new LayoutParams(size, size));
        }
        TextView custom = new TextView(getContext());
        custom.setId(R.id.color_custom);
        custom.setText(R.string.color_picker_more);
        custom.setGravity(Gravity.CENTER);
        custom.setOnClickListener(new ClickListener(this, 9));
        addView(custom, new LayoutParams(size, size));
    }
}
