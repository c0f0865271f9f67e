/*
 * Dispatches view clicks by kind to actions on the target object: a wallpaper toast, the
 * eye-protection time picker behind permission checks, a clock click, opening the feedback FAQ, or
 * the search card manager. Each case casts target to the type it needs, so target and kind must be
 * supplied together.
 */
package app.tasks;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.a13.launcher.welcomeguide.WallpaperSelectFragment;
import com.example.feedback_client.FeedbackFAQActivity;
import com.example.feedback_client.MainActivity;
import com.example.search.CardManager;
import com.example.search.SearchActivity;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.welrovan.android13.R;
import com.welrovan.sidebar.EyeProtectionActivity;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.LiuDigtalClock;

import utils.FileUtils;
import device.SystemInfo;
import dialogs.DialogActionListener;
import device.DeviceUtil;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Kinds 0 to 3 expect WallpaperSelectFragment, EyeProtectionActivity, LiuDigtalClock and
     * MainActivity; any other kind expects SearchActivity.
     */
    public ViewClickHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WallpaperSelectFragment wallpaperSelectFragment = (WallpaperSelectFragment) this.target;
                Toast.makeText(wallpaperSelectFragment.getActivity(), wallpaperSelectFragment.getResources().getString(R.string.quick_set_wallpaper_toast), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                EyeProtectionActivity eyeProtectionActivity = (EyeProtectionActivity) this.target;
                // On Xiaomi devices with a ROM version above 8 or a modern API, a missing ROM
                // permission is requested first and no picker opens; the checks below run only
                // when this branch is not taken.
                if (TextUtils.equals("Xiaomi", Build.BRAND) && (SystemInfo.getRomVersion() > 8 || SystemInfo.isModernApi) && !SystemInfo.hasRomPermission(eyeProtectionActivity)) {
                    eyeProtectionActivity.requestRomPermission();
                    return;
                } else if (!SystemInfo.isModernApi || DeviceUtil.hasPermission(eyeProtectionActivity)) {
                    // Stored time is "hour:minute"
                    String[] parts = FileUtils.getSavedTime(eyeProtectionActivity).split(":");
                    // A saved value of 22:30 gives hour 22 and minute 30; text without a colon or
                    // with non-digit parts throws before any picker is shown.
                    int hour = Integer.valueOf(parts[0]).intValue();
                    int minute = Integer.valueOf(parts[1]).intValue();
                    MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder();
                    // Opens in 24-hour clock-face mode preset to the saved time.
                    builder.setHour(hour).setMinute(minute).setTimeFormat(TimeFormat.CLOCK_24H).setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK);
                    MaterialTimePicker picker = builder.build();
                    // The listener gets the activity and the picker so it can act on the chosen
                    // time when the positive button is pressed.
                    picker.addOnPositiveButtonClickListener(new DialogActionListener(3, eyeProtectionActivity, picker));
                    picker.show(eyeProtectionActivity.getSupportFragmentManager(), "time_set");
                    return;
                } else {
                    // Modern API without the general permission: ask for it instead of opening the
                    // picker.
                    eyeProtectionActivity.requestPermission();
                    return;
                }
            case 2:
                LiuDigtalClock.onClockClick((LiuDigtalClock) this.target, view);
                return;
            case 3:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.startActivity(new Intent(mainActivity, FeedbackFAQActivity.class));
                return;
            default:
                SearchActivity searchActivity = (SearchActivity) this.target;
                Intent intent = new Intent(searchActivity, CardManager.class);
                // The current card list goes under the extra key list, and CardManager's result
                // returns under request code 1.
                intent.putStringArrayListExtra("list", searchActivity.cardList);
                searchActivity.startActivityForResult(intent, 1);
                // Records an analytics event for opening card management from the search home
                // page.
                MobclickAgent.onEvent(searchActivity.context, "search_homepage_cardmanage");
                return;
        }
    }
}
