/*
 * Loads and holds one Facebook ads SDK interstitial for a BaseAd slot. prepare and load each pass
 * a chain of gates (Facebook app installed, stored package name matching this app, daily
 * request/show/click caps, a request interval, EventType.canRequestAd) before creating an
 * InterstitialAd with this object as its listener. The SDK callbacks then move state between
 * "loading", "suc", "fail" and "none" and record daily counters through EventType. On dismissal
 * the ad is destroyed, the close listener runs, and a delayed reload is posted to
 * EventType.handler. When fallback is set, readiness and lookup go to it instead.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;

import app.config.AdConfig;
import app.util.AppUtils;

public final class FacebookInterstitialAd extends BaseAd implements InterstitialAdListener, NativeAdsManager.Listener {
    /**
     * Cached result of the installed-app check, shared by all instances: -1 not yet checked, 1
     * installed, 0 not installed.
     */
    public static int fbStatus = -1;
    public InterstitialAd interstitialAd;

    public static boolean isFacebookInstalled(Context context) {
        // The package lookup runs once per process; getPackageInfo throws when the package is
        // absent, so the catch is the usual not-installed path.
        if (fbStatus == -1) {
            PackageManager packageManager = context.getPackageManager();
            try {
                if (packageManager.getPackageInfo("com.facebook.katana", 0) != null) {
                    fbStatus = 1;
                } else {
                    fbStatus = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                fbStatus = 0;
            }
        }
        if (fbStatus == 0) {
            return false;
        }
        return true;
    }

    @Override // app.ads.BaseAd
    public final boolean isReady() {
        // A fallback takes over completely, so this instance's own interstitial is ignored while
        // one is set.
        BaseAd baseAd = this.fallback;
        if (baseAd != null) {
            return baseAd.isReady();
        }
        // Only the "interstitial" type is ever reported ready; any other adType gives false.
        if (this.adType.equals("interstitial")) {
            InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override // app.ads.BaseAd
    public final Object getAd() {
        BaseAd baseAd = this.fallback;
        if (baseAd != null) {
            return baseAd.getAd();
        }
        if (this.adType.equals("interstitial")) {
            InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                return this.interstitialAd;
            }
            return null;
        }
        return null;
    }

    @Override // app.ads.BaseAd
    public final void prepare(Context context) {
        if (!isFacebookInstalled(context)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("adsdk_pref", Context.MODE_PRIVATE);
        String savedPkg = "";
        // Requests go ahead only when adsdk_pref holds a pkg_name equal to this app's package
        // name.
        if (sharedPreferences.contains("pkg_name")) {
            savedPkg = sharedPreferences.getString("pkg_name", "");
        }
        if (!TextUtils.equals(savedPkg, context.getPackageName())) {
            return;
        }
        int clicks = EventType.getEventCount(context, "daily_click_ad");
        int shows = EventType.getEventCount(context, "daily_show_ad");
        int filled = EventType.getEventCount(context, "daily_req_ad_filled");
        // Requests stop only when all three daily caps are exceeded together; e.g. with caps
        // 10/5/3, counts of 11 requests (6 filled + 5 unfilled), 6 shows and 2 clicks still
        // continue because clicks are under their cap.
        if (EventType.getEventCount(context, "daily_req_ad_no_filled") + filled > EventType.maxRequests && shows > EventType.maxShows && clicks > EventType.maxClicks) {
            return;
        }
        // The interval is in seconds, as in load: an interval of 30 waits 30 s.
        if (System.currentTimeMillis() - this.lastRequestTime < AdConfig.getRequestInterval(context) * 1000) {
            return;
        }
        if (!EventType.canRequestAd(context)) {
            return;
        }
        // Gates are checked before delegating, so a fallback is prepared only when this slot
        // itself may request.
        BaseAd baseAd = this.fallback;
        if (baseAd != null) {
            baseAd.prepare(context);
            return;
        }
        super.prepare(context);
        if (TextUtils.equals(this.adType, "interstitial")) {
            // A new request is made when there is no ad, the last one failed, none was made, or a
            // loaded ad is older than an hour; a "loading" ad or a fresh "suc" ad is left alone.
            if (this.interstitialAd == null || TextUtils.equals(this.state, "fail") || TextUtils.equals(this.state, "none") || (TextUtils.equals(this.state, "suc") && isExpired())) {
                InterstitialAd interstitialAd = new InterstitialAd(context, this.placementId);
                this.interstitialAd = interstitialAd;
                this.interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
                this.state = "loading";
                this.lastRequestTime = System.currentTimeMillis();
            }
        }
    }

    @Override // app.ads.BaseAd
    public final void load(Context context) {
        String fbLabel;
        if (context == null) {
            return;
        }
        boolean isFacebookInstalled = isFacebookInstalled(context);
        boolean hasConnection = AppUtils.isNetworkAvailable(context);
        String connLabel = "hasfb";
        if (!isFacebookInstalled) {
            fbLabel = "nofb";
        } else {
            fbLabel = "hasfb";
        }
        // The Facebook-app and connectivity labels are logged on every call with a context, even
        // when the request is later skipped.
        AppUtils.logEvent(context, "newad_fb_request_fb_para", fbLabel);
        if (hasConnection) {
            connLabel = "hasconn";
        } else {
            connLabel = "noconn";
        }
        AppUtils.logEvent(context, "newad_fb_request_conn_para", connLabel);
        // Unlike prepare, load checks the interval before the package name, returns without
        // delegating when a fallback is set, and does not replace an expired "suc" ad.
        if (isFacebookInstalled && hasConnection) {
            if (System.currentTimeMillis() - this.lastRequestTime < AdConfig.getRequestInterval(context) * 1000) {
                return;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("adsdk_pref", Context.MODE_PRIVATE);
            String savedPkg = "";
            if (sharedPreferences.contains("pkg_name")) {
                savedPkg = sharedPreferences.getString("pkg_name", "");
            }
            if (!TextUtils.equals(savedPkg, context.getPackageName())) {
                return;
            }
            if (this.fallback != null) {
                return;
            }
            int clicks = EventType.getEventCount(context, "daily_click_ad");
            int shows = EventType.getEventCount(context, "daily_show_ad");
            int filled = EventType.getEventCount(context, "daily_req_ad_filled");
            if (EventType.getEventCount(context, "daily_req_ad_no_filled") + filled > EventType.maxRequests && shows > EventType.maxShows && clicks > EventType.maxClicks) {
                return;
            }
            if (!EventType.canRequestAd(context)) {
                return;
            }
            // State "loading" or "suc" blocks a new request here, so overlapping calls do not
            // start a second load.
            if (TextUtils.equals(this.adType, "interstitial") && (this.interstitialAd == null || TextUtils.equals(this.state, "fail") || TextUtils.equals(this.state, "none"))) {
                InterstitialAd interstitialAd = new InterstitialAd(context, this.placementId);
                this.interstitialAd = interstitialAd;
                this.interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
                this.lastRequestTime = System.currentTimeMillis();
                this.state = "loading";
            }
        }
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdClicked(Ad ad) {
        EventType.recordEvent(EventType.application, "daily_click_ad");
    }

    @Override // com.facebook.ads.NativeAdsManager.Listener
    public final void onAdError(AdError adError) {
        EventType.recordEvent(EventType.application, "daily_req_ad_no_filled");
        this.state = "fail";
    }

    @Override // com.facebook.ads.AdListener
    public final void onError(Ad ad, AdError adError) {
        // The unfilled count is recorded on every error, but state changes only when an
        // interstitial exists; dropping it lets the next load or prepare create a fresh one.
        EventType.recordEvent(EventType.application, "daily_req_ad_no_filled");
        if (this.interstitialAd != null) {
            this.interstitialAd = null;
            this.state = "fail";
        }
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public final void onInterstitialDismissed(Ad ad) {
        // Destroying and nulling the ad with state "none" is what lets the delayed reload pass the
        // state check in load.
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            this.interstitialAd = null;
            this.state = "none";
        }
        AdClosedListener adClosedListener = this.listener;
        if (adClosedListener != null) {
            adClosedListener.onAdClosed();
        }
        // EventType.getInstance runs before the static EventType.handler is used for the delayed
        // post.
        EventType.getInstance(EventType.application);
        EventType.handler.postDelayed(new com.facebook.ads.DispatchRunnable(this, 5), 2000L);
    }

    /**
     * The follow-up posted 2 s after a dismissal (EventType.POSTED) reloads the slot.
     */
    public final void handleEvent(EventType event) {
        if (event == EventType.POSTED) {
            // load repeats every gate, so the reload can still be skipped, for example when there
            // is no network connection.
            load(EventType.application);
        }
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public final void onInterstitialDisplayed(Ad ad) {
    }

    @Override // com.facebook.ads.AdListener
    public final void onLoggingImpression(Ad ad) {
        // Resetting lastRequestTime to -1 makes the next interval check pass at once, since now
        // minus -1 exceeds any interval.
        this.lastRequestTime = -1L;
        EventType.recordEvent(EventType.application, "daily_show_ad");
    }
}
