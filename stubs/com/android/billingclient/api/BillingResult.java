// Stand-in for Google Play Billing (not served by the registry the build uses): only what the app calls.
package com.android.billingclient.api;

/** A response code from BillingClient.BillingResponseCode. */
public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
