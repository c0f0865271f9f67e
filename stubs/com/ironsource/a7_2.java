// Stand-in for the ironSource SDK internals (no registry serves it): only what the app calls.
package com.ironsource;

/** An SDK view that is told when its UI is ready. */
public interface a7_2 {
    void onUIReady();
}
