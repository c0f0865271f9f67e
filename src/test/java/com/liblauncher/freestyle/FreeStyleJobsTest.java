package com.liblauncher.freestyle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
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
public class FreeStyleJobsTest {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    FreeStyleWidget widget() {
        FreeStyleWidget w = new FreeStyleWidget(host);
        host.setContentView(w);
        shadowOf(getMainLooper()).idle();
        return w;
    }

    @Test
    public void styleAndSizesSavedForTheWidget() {
        FreeStyleSettingActivity a = Robolectric.buildActivity(FreeStyleSettingActivity.class,
                new Intent().putExtra("appWidgetId", 7)).setup().get();
        a.findViewById(R.id.freestyle_style).performClick();
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(4003, r.requestCode);
        FreeStyleSelectStyleActivity s = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, r.intent).setup().get();
        ((ListView) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 1, 1);
        shadowOf(a).receiveResult(r.intent, shadowOf(s).getResultCode(), null);
        a.iconSizeSeekBar.setProgress(10);
        a.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, FreeStylePrefs.get(a, "style", 7)); // Row
        assertEquals(90, FreeStylePrefs.get(a, "icon", 7));
    }

    @Test
    public void filledCellLaunchesItsApp() {
        ComponentName app = new ComponentName("org.notes", "org.notes.Main");
        FreeStylePrefs.saveApps(host, 0, List.of(app));
        widget().getChildAt(0).performClick();
        assertEquals(app, shadowOf(host).getNextStartedActivity().getComponent());
    }

    @Test
    public void createBroadcastRebuildsOnlyItsWidget() {
        FreeStyleWidget w = widget();
        FreeStylePrefs.saveAppCount(host, 0, 2);
        String action = "com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE";
        host.sendBroadcast(new Intent(action).putExtra("appWidgetId", 5));
        shadowOf(getMainLooper()).idle();
        assertEquals(4, w.getAdapter().getItemCount());
        host.sendBroadcast(new Intent(action).putExtra("appWidgetId", 0));
        shadowOf(getMainLooper()).idle();
        assertEquals(2, w.getAdapter().getItemCount());
    }
}
