// Stand-in for Google Play Billing internals (not served by the registry the build uses): only what the app calls.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

/** Billing's internal log helper. */
public final class zzb {
    private zzb() {
    }

    public static void zzl(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
