// Stand-in for Google Play Billing internals (not served by the registry the build uses): only what the app calls.
package com.google.android.gms.internal.play_billing;

/** A billing log record part; the stand-in never makes one with content. */
public final class zzge {
}
