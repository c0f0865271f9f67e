/*
 * Handles a dialog button tap by switching on kind. Kind 3 treats target as the eye-protection
 * activity and extra as its time picker, saves the picked time to the default preferences and
 * shows it on the activity; every other kind returns without doing anything.
 */
package dialogs;

import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.welrovan.sidebar.EyeProtectionActivity;

import java.util.Locale;

/** A dialog button's action; kind picks it and the types of target and extra. */
public final class DialogActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public DialogActionListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 3: {
                // The eye-protection time, saved as "hour:minute" where FileUtils.getSavedTime reads it.
                EyeProtectionActivity activity = (EyeProtectionActivity) target;
                MaterialTimePicker picker = (MaterialTimePicker) extra;
                // %02d pads only the minute, so hour 7 and minute 5 give "7:05". Locale.US keeps
                // ASCII digits in the saved text whatever the device locale.
                String time = String.format(Locale.US, "%d:%02d", picker.getHour(), picker.getMinute());
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putString("eye_protection_time", time).apply();
                // The label is set after the preference write, so the screen shows exactly the
                // string that was stored.
                activity.timeView.setText(time);
                return;
            }
            default:
                return;
        }
    }
}
