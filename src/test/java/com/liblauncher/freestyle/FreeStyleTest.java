/*
 * The free-style launcher widget is tested in three ways. A long press opens its settings, where a
 * style and icon size are picked and the widget is rebuilt as a horizontal row. A saved app in
 * cell 0 launches on tap. A create broadcast rebuilds only the widget whose id it names. Each test
 * gets its widget from a freshly set-up Launcher, and settings activities are started by hand from
 * the intents the host records.
 */
package com.liblauncher.freestyle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.a13.launcher.Launcher;
import android.view.ViewGroup;
import android.widget.ListView;
import com.welrovan.android13.R;
import freestyle.FreeStylePrefs;
import freestylewidget.FreeStyleWidget;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class FreeStyleTest {
    /**
     * Set by widget() and read afterwards for started intents and results.
     */
    Launcher host;

    FreeStyleWidget widget() {
        // Committed synchronously before the Launcher is built, so the launcher finds the terms
        // agreed when it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("terms_agreed", true).commit();
        host = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return host.freeStyleWidget;
    }

    @Test
    public void longPressSetsUpStyleAndSizesAndRebuildsTheWidget() {
        FreeStyleWidget w = widget();
        w.performLongClick();
        IntentForResult setup = shadowOf(host).getNextStartedActivityForResult();
        FreeStyleSettingActivity a = Robolectric.buildActivity(FreeStyleSettingActivity.class, setup.intent).setup().get();
        a.findViewById(R.id.freestyle_style).performClick();
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // The style picker is expected to be started with request code 4003.
        assertEquals(4003, r.requestCode);
        FreeStyleSelectStyleActivity s = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, r.intent).setup().get();
        ((ListView) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 1, 1);
        // Only the result code is handed back; the data intent is null.
        shadowOf(a).receiveResult(r.intent, shadowOf(s).getResultCode(), null);
        a.iconSizeSeekBar.setProgress(10);
        a.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // After a progress of 10 and OK, the test expects 90 stored under "icon" for widget id 1.
        assertEquals(90, FreeStylePrefs.get(a, "icon", 1));
        // The host receives OK for the setup request and, once the looper idles, rebuilds the
        // widget.
        shadowOf(host).receiveResult(setup.intent, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) w.getLayoutManager()).getOrientation()); // Row
    }

    @Test
    public void filledCellLaunchesItsApp() {
        ComponentName app = new ComponentName("org.notes", "org.notes.Main");
        // Saves one app for widget id 1 before the widget is built, so cell 0 holds it.
        FreeStylePrefs.saveApps(RuntimeEnvironment.getApplication(), 1, List.of(app));
        widget().getChildAt(0).performClick();
        assertEquals(app, shadowOf(host).getNextStartedActivity().getComponent());
    }

    @Test
    public void createBroadcastRebuildsOnlyItsWidget() {
        FreeStyleWidget w = widget();
        // Saves an app count of 2 for widget id 1; nothing changes until a matching broadcast
        // arrives.
        FreeStylePrefs.saveAppCount(host, 1, 2);
        String action = "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE";
        // Id 5 names another widget, so this one keeps its 4 items.
        host.sendBroadcast(new Intent(action).putExtra("appWidgetId", 5));
        shadowOf(getMainLooper()).idle();
        assertEquals(4, w.getAdapter().getItemCount());
        // Id 1 matches, so the widget reloads and shows the saved 2.
        host.sendBroadcast(new Intent(action).putExtra("appWidgetId", 1));
        shadowOf(getMainLooper()).idle();
        assertEquals(2, w.getAdapter().getItemCount());
    }
}
