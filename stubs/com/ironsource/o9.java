// Stand-in for the ironSource SDK internals (no registry serves it): only what the app calls.
package com.ironsource;

/** An SDK task run by the app's TaskRunnable. */
public interface o9 {
    void F();
}
