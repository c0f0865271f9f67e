// Stand-in for Google Play Billing internals (not served by the registry the build uses): only what the app calls.
package com.google.android.gms.internal.play_billing;

/** A billing log entry. Its parts carry no data here, so its serialized form is empty. */
public final class zzhe {
    final zzhd parts;

    zzhe(zzhd parts) {
        this.parts = parts;
    }

    public static zzhd zzy() {
        return new zzhd();
    }

    public byte[] zzc() {
        return new byte[0];
    }
}
