// Stand-in for the ironSource SDK internals (no registry serves it): only what the app calls.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/** What an impression reports about the ad shown; no ad is ever shown here. */
public class AdInfo {
}
