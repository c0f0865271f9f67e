// Stand-in for the Facebook Audience Network SDK (no registry serves it): only what the app calls.
package com.facebook.ads;

/** Any ad the SDK reports on. */
public interface Ad {
}
