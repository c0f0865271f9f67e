package colordialog;

/**
 * Hands the colour chosen in the custom picker back to its palette dialog.
 */
public final class ColorPickerListener {
    public final ColorPickerDialog dialog;

    public ColorPickerListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    public void onColorPicked(int color) {
        dialog.onColorSelected(color);
    }
}
