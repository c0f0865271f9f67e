/*
 * Tests the prime upgrade popup and purchase screens through clicks under Robolectric. The popup's
 * upgrade and later buttons, with or without the no-show box, log analytics events and set or keep
 * the opt-out preference. An unpaid purchase shows the failure text and leaves the state inactive,
 * and the newer prime screen lists the feature strings.
 */
package com.a13.ad.billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import com.umeng.analytics.MobclickAgent;
import com.welrovan.android13.R;
import com.welrovan.android13.Screens;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrimeTest {
    /**
     * Prefix of the popup's click events; each test appends the word its button logs.
     */
    private static final String EVENT = "new_prime_after_ad_other_time_pop_click_p :";

    /**
     * Builds the popup, ticks the no-show box first when asked, then clicks the given button, so
     * the returned activity reflects both clicks.
     */
    private UpgradePrimeDialogActivity popup(boolean optOut, int button) {
        UpgradePrimeDialogActivity a = Robolectric.buildActivity(UpgradePrimeDialogActivity.class).setup().get();
        if (optOut) a.findViewById(R.id.prime_no_show).performClick();
        a.findViewById(button).performClick();
        return a;
    }

    private static boolean optedOut(UpgradePrimeDialogActivity a) {
        // The same flag that AdsTest sets to stop the popup after an ad closes; it reads false
        // when never written.
        return a.getSharedPreferences("launcher_extra_pre_name", Context.MODE_PRIVATE).getBoolean("no_show_popup_prime", false);
    }

    @Test
    public void upgradeOpensPrimeAndKeepsOptOut() {
        UpgradePrimeDialogActivity a = popup(true, R.id.prime_upgrade);
        assertEquals(PrimeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(optedOut(a));
        assertTrue(MobclickAgent.events.contains(EVENT + "upgrate"));
    }

    @Test
    public void laterClosesThePopup() {
        // Without the opt-out, "later" only finishes the popup and leaves the flag unset.
        UpgradePrimeDialogActivity a = popup(false, R.id.prime_later);
        assertTrue(a.isFinishing());
        assertFalse(optedOut(a));
        assertTrue(MobclickAgent.events.contains(EVENT + "later"));
    }

    @Test
    public void unpaidPurchaseShowsFailureAndUnlocksNothing() {
        PrimeActivity a = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        a.findViewById(R.id.prime_buy).performClick();
        // The purchase result arrives through the main looper; idling lets the loading view hide
        // and the failure dialog appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.prime_loading).getVisibility());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(a.getString(R.string.prime_fail)));
        assertFalse(a.billingHelper.isPrime());
        // The state view still shows the inactive text, matching isPrime being false.
        assertTrue(Screens.texts(a.findViewById(R.id.prime_state)).contains(a.getString(R.string.prime_inactive)));
    }

    @Test
    public void primeFeaturesAreListed() {
        PrimeActivityNew a = Robolectric.buildActivity(PrimeActivityNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Compared as ordered lists, so the screen shows every feature string once, in resource
        // order, and nothing else.
        assertEquals(Arrays.asList(a.getResources().getStringArray(R.array.prime_features)), Screens.texts(a.getBinding().recyclerView));
    }
}
