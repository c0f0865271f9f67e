// Stand-in for Google Play Billing (not served by the registry the build uses): only what the app calls.
package com.android.billingclient.api;

/** A Play purchase. The stand-in answers unpaid, so it never makes one. */
public final class Purchase {
    private Purchase() {
    }
}
