// Stand-in for the ironSource SDK internals (no registry serves it): only what the app calls.
package com.ironsource;

/** Holder of the SDK's UI-ready callback type. */
public final class kc {
    private kc() {
    }

    public interface b {
        void onUIReady();
    }
}
