// Stand-in for Google Play Billing internals (not served by the registry the build uses): only what the app calls.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzhe;

/** Billing's internal log sender. */
public interface j0_2 {
    void a(zzhe entry);
}
