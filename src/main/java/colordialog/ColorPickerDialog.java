/*
 * Shows a palette dialog seeded with the colour given to newInstance. It hands the chosen colour
 * back as a fragment result under RESULT_KEY, with the value under the "color" key, then closes.
 * showCustomPicker offers a text field instead; its OK turns the typed text into a colour and
 * passes it to a ColorPickerListener, which routes it into onColorSelected, so both paths end in
 * the same result.
 */
package colordialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.android13.R;

/**
 * A palette of colour swatches plus a custom one. The chosen colour becomes selectedColor and is
 * given as the fragment result RESULT_KEY ("color"), and the dialog closes.
 */
public final class ColorPickerDialog extends DialogFragment {
    public static final String RESULT_KEY = "color_picker";
    private static final int[] SWATCHES = {0xFFF44336, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0, 0xFF000000, 0xFFFFFFFF};
    public int selectedColor;

    public static ColorPickerDialog newInstance(int selectedColor) {
        ColorPickerDialog dialog = new ColorPickerDialog();
        Bundle args = new Bundle();
        // The initial colour rides in the arguments so it survives the fragment being recreated;
        // onCreateDialog reads it back under the same "color" key.
        args.putInt("color", selectedColor);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        selectedColor = requireArguments().getInt("color");
        ColorPickerPalette palette = new ColorPickerPalette(requireContext(), null);
        palette.init(this, SWATCHES);
        return new MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.color_picker_title).setView(palette).create();
    }

    public void onColorSelected(int color) {
        selectedColor = color;
        Bundle result = new Bundle();
        result.putInt("color", color);
        // Listeners registered for RESULT_KEY on the parent fragment manager receive the bundle;
        // dismiss follows, so the dialog closes after every pick.
        getParentFragmentManager().setFragmentResult(RESULT_KEY, result);
        dismiss();
    }

    /** A free-form picker (a #AARRGGBB field) seeded with color; OK reports the colour to listener. */
    public static void showCustomPicker(FragmentActivity activity, int color, ColorPickerListener listener) {
        EditText field = new EditText(activity);
        // %08X writes all four channels as eight hex digits, e.g. 0xFF000000 becomes "#FF000000",
        // a form Color.parseColor accepts back.
        field.setText(String.format("#%08X", color));
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.color_picker_custom)
                .setView(field)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    try {
                        listener.onColorPicked(Color.parseColor(field.getText().toString().trim()));
                    } catch (IllegalArgumentException e) {
                        Toast.makeText(activity, R.string.color_picker_bad, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
