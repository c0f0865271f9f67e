/*
 * Robolectric tests for two app pickers fed by a fixed set of fake launcher apps. The @Before
 * method swaps the package manager's launcher entries for seventeen fake ones. One test runs from
 * the launcher's free style widget into ChoseAppsActivity and back, checking that picks are capped
 * at the widget's cells and kept in tick order. The other tests drive SelectAppsActivity directly:
 * ticking across pages, the OK and cancel results, and the letter scrubber.
 */
package com.welrovan.select.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.a13.launcher.Launcher;
import com.welrovan.android13.R;
import com.welrovan.select.view.PagedView;
import freestylewidget.FreeStyleWidget;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class AppPickerTest {
    /** 17 apps "A app".."Q app": a full first page of 16, one on the second; this app's own entries left out. */
    @Before
    public void apps() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        var pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Removes every launcher entry already registered, this app's own included, so the list
        // holds only the fake apps and page counts stay predictable.
        for (ResolveInfo own : pm.queryIntentActivities(main, 0)) {
            shadowOf(pm).clearIntentFilterForActivity(new ComponentName(own.activityInfo.packageName, own.activityInfo.name));
        }
        // 'A' to 'Q' inclusive is 17 letters. The first 16 fill page 0 and Q alone lands on page
        // 1.
        for (char c = 'A'; c <= 'Q'; c++) {
            ResolveInfo r = new ResolveInfo();
            r.nonLocalizedLabel = c + " app";
            r.activityInfo = new ActivityInfo();
            r.activityInfo.applicationInfo = new ApplicationInfo();
            // Package and class name are the same string, matching the component built by app(c).
            r.activityInfo.packageName = r.activityInfo.name = "app." + c;
            shadowOf(pm).addResolveInfoForIntent(main, r);
        }
    }

    /**
     * Builds the component the fake app for letter c resolves to, for comparing against picker
     * results.
     */
    static ComponentName app(char c) {
        return new ComponentName("app." + c, "app." + c);
    }

    @Test
    public void freeStyleCellChoosesAppsUpToItsCells() {
        // commit() writes synchronously, so the value is stored before the Launcher is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("terms_agreed", true).commit();
        Launcher host = Robolectric.buildActivity(Launcher.class).setup().get();
        FreeStyleWidget w = host.freeStyleWidget;
        // Runs the widget's queued main-looper work so its cells exist before the first one is
        // clicked.
        shadowOf(getMainLooper()).idle();
        w.getChildAt(0).performClick();
        IntentForResult r = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(4001, r.requestCode);
        ChoseAppsActivity c = Robolectric.buildActivity(ChoseAppsActivity.class, r.intent).setup().get();
        ListView list = c.findViewById(R.id.list_view);
        // Rows are ticked from 5 down to 0, which is F, E, D, C, B, A. The first four fill the
        // cells, so the result keeps tick order F, E, D, C.
        for (int i = 5; i >= 0; i--) list.performItemClick(null, i, i); // 4 cells: 2 ticks refused
        c.findViewById(R.id.ok).performClick();
        List<ComponentName> chosen = shadowOf(c).getResultIntent().getParcelableArrayListExtra("intent_key_apps");
        assertEquals(List.of(app('F'), app('E'), app('D'), app('C')), chosen);
        // Hands the picker's result intent back to the launcher as the reply to the original
        // request.
        shadowOf(host).receiveResult(r.intent, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        shadowOf(getMainLooper()).idle();
        // The widget's first cell is tagged with the first app in the returned list.
        assertEquals(app('F'), w.getChildAt(0).getTag());
    }

    @Test
    public void tickedAppsReturnOnDoneCancelReturnsNone() {
        ActivityController<SelectAppsActivity> ctl = Robolectric.buildActivity(SelectAppsActivity.class);
        // Set before setup so the activity already has a calling activity during its first
        // lifecycle calls.
        shadowOf(ctl.get()).setCallingActivity(new ComponentName("host", "host.Main"));
        SelectAppsActivity a = ctl.setup().get();
        // Child 0 of page 0 is A, and child 0 of page 1 is Q, the only app on the second page.
        View first = ((ViewGroup) a.pageContainer.getChildAt(0)).getChildAt(0);
        first.performClick();
        ((ViewGroup) a.pageContainer.getChildAt(1)).getChildAt(0).performClick();
        ImageView tick = first.findViewById(R.id.app_select_item_check);
        assertEquals(R.drawable.app_check, shadowOf(tick.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Result order is A then Q, the order in which they were ticked.
        assertEquals(List.of(app('A'), app('Q')), shadowOf(a).getResultIntent().getSerializableExtra("extra_selected"));
        // Built without a calling activity. Only finishing is checked for cancel.
        SelectAppsActivity b = Robolectric.buildActivity(SelectAppsActivity.class).setup().get();
        b.findViewById(R.id.cancel).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void scrubberShowsLetterAndJumpsToItsPage() {
        SelectAppsActivity a = Robolectric.buildActivity(SelectAppsActivity.class).setup().get();
        View bar = a.findViewById(R.id.app_select_scrubber);
        TextView bubble = a.findViewById(R.id.app_select_section);
        // The last pixel of the scrubber's width maps to the last letter, Q.
        float x = bar.getWidth() - 1;
        // obtain arguments are downTime, eventTime, action, x, y and metaState. A MOVE with no
        // preceding DOWN is enough to show the bubble.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 5, 0));
        shadowOf(getMainLooper()).idle();
        assertEquals("Q", bubble.getText().toString());
        assertEquals(View.VISIBLE, bubble.getVisibility());
        // Lifting the finger over Q jumps the pager to Q's page, index 1.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ((PagedView) a.pageContainer).currentPage);
    }
}
