// Stand-in for Google Play Billing internals (not served by the registry the build uses): only what the app calls.
package com.google.android.gms.internal.play_billing;

/** Builder of a billing log entry (zzhe). */
public final class zzhd {
    zzgu client;
    zzga event;
    zzge state;

    public zzhd zzn(zzgu client) {
        this.client = client;
        return this;
    }

    public zzhd zzl(zzga event) {
        this.event = event;
        return this;
    }

    public zzhd zzm(zzge state) {
        this.state = state;
        return this;
    }

    public zzhe zzf() {
        return new zzhe(this);
    }
}
