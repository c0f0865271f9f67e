/*
 * Shared state and lifecycle for one ad slot: subclasses implement load, isReady and getAd, and
 * their SDK load callbacks land in onAdLoaded or onAdsLoaded, which record a fill event, set state
 * to "suc" and stamp loadedTime for the expiry check.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.Ad;

public abstract class BaseAd {
    public AdClosedListener listener;
    public String adType = "interstitial";
    public String source = "fb";
    public String placement = "Boost";
    public String placementId = null;
    /**
     * This class itself sets only "none" and "suc"; the Facebook subclass also moves the slot
     * through "loading" and "fail".
     */
    public String state = "none";
    public String tag = null;
    public long lastRequestTime = -1;
    public long retryTime = -1;
    public long loadedTime = -1;
    /**
     * When set, the Facebook subclass forwards readiness, ad lookup and prepare to this ad instead
     * of using its own.
     */
    public BaseAd fallback = null;

    public abstract Object getAd();

    public abstract boolean isReady();

    public abstract void load(Context context);

    public void prepare(Context context) {
    }

    public final void markLoaded() {
        EventType.recordEvent(EventType.application, "daily_req_ad_filled");
        this.state = "suc";
        this.loadedTime = System.currentTimeMillis();
    }

    /**
     * Walks the fallback chain first so whichever ad ends up shown reports closing to the same
     * listener.
     */
    public final void setCloseListener(AdClosedListener adClosedListener) {
        BaseAd baseAd = this.fallback;
        if (baseAd != null) {
            baseAd.setCloseListener(adClosedListener);
        }
        this.listener = adClosedListener;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public final boolean isExpired() {
        long loaded = this.loadedTime;
        // A negative loadedTime means never loaded; otherwise ads older than one hour (3,600,000
        // ms) count as expired, e.g. one loaded 61 minutes ago returns true.
        if (loaded < 0 || System.currentTimeMillis() - loaded > 3600000) {
            return true;
        }
        return false;
    }

    public void onAdLoaded(Ad ad) {
        markLoaded();
    }

    public void onAdsLoaded() {
        markLoaded();
    }

    @Override
    public final String toString() {
        return " place:" + this.placement + " source:" + this.source + " Type:" + this.adType + " pid:" + this.placementId;
    }
}
