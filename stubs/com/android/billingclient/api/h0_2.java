// Stand-in for Google Play Billing internals (not served by the registry the build uses): only what the app calls.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;

/** Billing's internal event logger: one method per kind of event. */
public interface h0_2 {
    void f(zzga event);

    void g(zzge event);
}
