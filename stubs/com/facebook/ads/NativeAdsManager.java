// Stand-in for the Facebook Audience Network SDK (no registry serves it): only what the app calls.
package com.facebook.ads;

/** Only the listener type is used: the app never builds a manager. */
public final class NativeAdsManager {
    private NativeAdsManager() {
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
