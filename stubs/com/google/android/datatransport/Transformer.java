// Stand-in for Google datatransport (the app's build has no such library): only what the app calls.
package com.google.android.datatransport;

/** Turns an event payload into what the transport sends. */
public interface Transformer<T, U> {
    U apply(T input);
}
