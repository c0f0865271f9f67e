// Stand-in for the ironSource SDK internals (no registry serves it): only what the app calls.
package com.ironsource.mediationsdk.model;

/** An ad placement, by name. */
public class Placement {
    public final String name;

    public Placement(String name) {
        this.name = name;
    }
}
