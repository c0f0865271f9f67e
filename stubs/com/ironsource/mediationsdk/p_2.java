// Stand-in for the ironSource SDK internals (no registry serves it): only what the app calls.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;

/**
 * The SDK's mediation manager. The SDK is never initialized here, so there is no native ad
 * controller and every native load reports the init failure.
 */
public final class p_2 {
    private static final p_2 instance = new p_2();

    public static p_2 o() {
        return instance;
    }

    public LevelPlayNativeAd.Controller i() {
        return null;
    }

    /** The placement data for a placement name: here just the name. */
    public String o(String placementName) {
        return placementName;
    }
}
