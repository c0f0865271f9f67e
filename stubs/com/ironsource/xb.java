// Stand-in for the ironSource SDK internals (no registry serves it): only what the app calls.
package com.ironsource;

import android.view.ViewGroup;

import java.lang.ref.Reference;

/** Holds the test suite activity and the view it shows. */
public class xb {
    public Reference<?> a;
    public ViewGroup c;
}
