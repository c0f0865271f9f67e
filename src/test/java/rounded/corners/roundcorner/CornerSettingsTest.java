/*
 * Covers the corner and icon-shape settings screens under Robolectric. The corner switch follows
 * pref_enable_corner when the enable broadcast arrives, the chosen style is saved on OK, and rate
 * opens the store or toasts when none resolves. The icon-shape row toggles its switch and
 * preference, and the colour picker's custom entry is seeded with the current colour and returns
 * the edited one. All preferences are read from the application's default SharedPreferences.
 */
package rounded.corners.roundcorner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import colordialog.ColorPickerDialog;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.welrovan.android13.R;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CornerSettingsTest {
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cornerSwitchFollowsTheBroadcast() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Stored before the broadcast, so the switch can only be checked if the receiver reads the
        // preference again.
        prefs().edit().putBoolean("pref_enable_corner", true).commit();
        a.sendBroadcast(new Intent(a.getPackageName() + ".action_enable_corner").setPackage(a.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.cornerSwitch.isChecked());
    }

    @Test
    public void chosenCornerStyleIsSavedOnOk() {
        CornerStyleActivity a = Robolectric.buildActivity(CornerStyleActivity.class).setup().get();
        ListView list = a.findViewById(R.id.corner_style_list);
        // Selecting row 1 alone saves nothing; only OK writes pref_style_selected and finishes the
        // screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        a.findViewById(R.id.corner_style_ok).performClick();
        assertEquals(1, prefs().getInt("pref_style_selected", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void rateOpensTheStoreElseToasts() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View rate = a.findViewById(R.id.corner_rate);
        rate.performClick();
        Intent store = shadowOf(a.getApplication()).getNextStartedActivity();
        // The first tap must start a market details Uri for this package, aimed at the
        // com.android.vending package.
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents
        // nothing resolves, so the second tap takes the no_app_store toast path.
        shadowOf(a.getApplication()).checkActivities(true);
        rate.performClick();
        assertEquals(a.getString(R.string.no_app_store), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void iconShapeRowTogglesAndBackCloses() {
        IconShapeSettingActivity a = Robolectric.buildActivity(IconShapeSettingActivity.class).setup().get();
        a.findViewById(R.id.shape_row).performClick();
        assertTrue(a.binding.shapeSwitch.isChecked());
        assertTrue(prefs().getBoolean("pref_enable_icon_shape", false));
        a.findViewById(R.id.shape_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void customColorIsSeededAndComesBack() {
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Seeded with 0xFF2196F3, which the custom dialog shows as the text "#FF2196F3"; the test
        // finds the field by that text.
        ColorPickerDialog palette = ColorPickerDialog.newInstance(0xFF2196F3);
        palette.show(host.getSupportFragmentManager(), "color");
        shadowOf(Looper.getMainLooper()).idle();
        palette.getDialog().findViewById(R.id.color_custom).performClick();
        AlertDialog custom = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> field = new ArrayList<>();
        custom.getWindow().getDecorView().findViewsWithText(field, "#FF2196F3", View.FIND_VIEWS_WITH_TEXT);
        ((TextView) field.get(0)).setText("#FF4CAF50");
        // The positive button parses the edited text into selectedColor and dismisses the palette
        // fragment.
        custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF4CAF50, palette.selectedColor);
        assertFalse(palette.isAdded());
    }
}
