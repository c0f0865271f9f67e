// Stand-in for Google Mobile Ads (not served by the registry the build uses): only what the app calls.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
