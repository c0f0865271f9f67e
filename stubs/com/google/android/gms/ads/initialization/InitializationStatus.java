// Stand-in for Google Mobile Ads (not served by the registry the build uses): only what the app calls.
package com.google.android.gms.ads.initialization;

import java.util.Map;

/** No mediation adapters exist here, so a status holds an empty map. */
public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
