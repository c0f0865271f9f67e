/*
 * Robolectric tests of the ad code, run against a stub server started once for the class. The
 * first test drives the app's start through the Launcher and then the interstitial's SDK
 * callbacks. It checks the recommendations, the added process lifecycle observer, the fill and
 * no-fill event counts and the upgrade popup with and without the opt-out. The other two tests
 * click through the recommendation screen and a native ad's close button.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import app.recommend.RecommendStore;
import com.a13.ad.billing.UpgradePrimeDialogActivity;
import com.a13.launcher.Launcher;
import com.da.config.activity.AppRecommendActivity;
import com.da.config.view.NativeRootView;
import com.facebook.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;
import com.welrovan.android13.R;
import com.welrovan.android13.Screens;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, before any activity is built.
        StubServer.start();
    }

    // The manager starts once a process, so ad init, recommendations, the lifecycle observer and
    // the interstitial share one test.
    @Test
    public void adInitLoadsRecommendationsObservesAndReloadsAfterDismissal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addPackage("com.facebook.katana");
        ResolveInfo installed = new ResolveInfo();
        installed.activityInfo = new ActivityInfo();
        installed.activityInfo.packageName = "com.example.weatherlive";
        installed.activityInfo.name = "Main";
        // Gives the weather package a launcher activity so it counts as installed; the later size
        // check of 1 shows that the start leaves that app out of the recommendations.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(installed.activityInfo.packageName), installed);
        // Written with commit, so the value is on disk before the Launcher is built.
        app.getSharedPreferences("adsdk_pref", Context.MODE_PRIVATE).edit().putString("pkg_name", app.getPackageName()).commit();
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Counted before the start so the later check can show the start adds exactly one process
        // lifecycle observer.
        int observers = process.getObserverCount();
        Screens.startProviders();
        Robolectric.buildActivity(Launcher.class).setup(); // the app's start
        Screens.settle();
        assertEquals(Lifecycle.State.RESUMED, process.getCurrentState());
        // The cast fails if the start did not put a FacebookInterstitialAd first in the list.
        FacebookInterstitialAd ad = (FacebookInterstitialAd) EventType.getInstance(app).ads.get(0); // the one the start made
        // the installed app is not recommended
        assertEquals(1, RecommendStore.apps.size());
        assertEquals("Phone Cleaner", RecommendStore.apps.get(0).name);
        assertEquals(observers + 1, process.getObserverCount());
        // Fill stays off until setFillForTest(true), so the first load ends in "fail" and counts
        // one no-fill event.
        assertEquals("fail", ad.state);
        assertEquals(1, EventType.getEventCount(app, "daily_req_ad_no_filled"));
        // the SDK's callbacks of a shown ad; the reload 2 s after the dismissal fills
        InterstitialAd.setFillForTest(true);
        ad.onLoggingImpression(null);
        ad.onInterstitialDismissed(null);
        // Advances the main looper's clock by 2 s so the reload that the dismissal posted with a
        // delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        InterstitialAd.setFillForTest(false);
        assertTrue(ad.isReady());
        assertEquals(1, EventType.getEventCount(app, "daily_req_ad_filled"));
        // While the opt-out flag is unset, the dismissal also starts the upgrade popup.
        assertEquals(UpgradePrimeDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // after the opt-out a closed ad shows no popup
        app.getSharedPreferences("launcher_extra_pre_name", Context.MODE_PRIVATE).edit().putBoolean("no_show_popup_prime", true).commit();
        ad.onInterstitialDismissed(null);
        // The earlier started activity was already taken by getNextStartedActivity, so null here
        // means the second dismissal started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void getOpensStorePageAndRemembersApp() throws Exception {
        AppRecommendActivity a = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
        Screens.settle();
        String pkg = a.appInfo.packageName;
        assertTrue(Screens.texts(a.getWindow().getDecorView()).contains(a.appInfo.name));
        a.findViewById(R.id.recommend_install).performClick();
        // The install click opens the store page built from the recommended package, adds that
        // package to the last-click set and logs the click event with the package appended.
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(a.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE).getStringSet("pref_last_click_pkg", null).contains(pkg));
        assertTrue(MobclickAgent.events.contains("ad_ourapp_click_p:" + pkg));
        a.findViewById(R.id.recommend_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void nativeAdCloseHidesIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Built directly inside a plain Activity, so only the view's own close handling is
        // exercised.
        NativeRootView ad = new NativeRootView(host);
        host.setContentView(ad);
        ad.findViewById(R.id.native_ad_close).performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }
}
