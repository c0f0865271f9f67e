// Stand-in for the Facebook Audience Network SDK (no registry serves it): only what the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial that never fills: loadAd reports AdError.NO_FILL to the listener on the main
 * thread, unless a test has called setFillForTest(true), in which case it reports onAdLoaded.
 */
public class InterstitialAd implements Ad {
    private static boolean fill;

    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        // nothing is requested until loadAd
    }

    /** For tests only: whether later loads fill. */
    public static void setFillForTest(boolean fillAds) {
        fill = fillAds;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(final InterstitialLoadAdConfig config) {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || config.listener == null) {
                    return;
                }
                loaded = filled;
                if (filled) {
                    config.listener.onAdLoaded(InterstitialAd.this);
                } else {
                    config.listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
