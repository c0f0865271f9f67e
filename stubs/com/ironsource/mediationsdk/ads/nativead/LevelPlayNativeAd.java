// Stand-in for the ironSource SDK internals (no registry serves it): only what the app calls.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

import java.util.concurrent.atomic.AtomicBoolean;

/** A native ad: placement name a, placement b, listener c, controller d, "set up" flag g. */
public class LevelPlayNativeAd {
    public String a;
    public Placement b;
    public Listener c;
    public Controller d;
    public final AtomicBoolean g = new AtomicBoolean();

    public interface Listener {
        void onAdLoadFailed(LevelPlayNativeAd ad, IronSourceError error);

        void onAdImpression(LevelPlayNativeAd ad, AdInfo adInfo);
    }

    public interface Controller {
        void a(LevelPlayNativeAd ad);

        void a(Placement placement);
    }
}
