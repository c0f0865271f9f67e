// Stand-in for Google Play Billing (not served by the registry the build uses): only what the app calls.
package com.android.billingclient.api;

import org.json.JSONObject;

/** Only the pricing phase type is used; the stand-in sells nothing, so no product is ever described. */
public final class ProductDetails {
    private ProductDetails() {
    }

    /** One pricing phase of an offer, as Play describes it in JSON. */
    public static final class PricingPhase {
        private final JSONObject json;

        public PricingPhase(JSONObject json) {
            this.json = json;
        }
    }
}
