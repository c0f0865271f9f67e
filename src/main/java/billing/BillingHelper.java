/*
 * Connects the billing client as soon as it is built and, once setup succeeds, asks for the
 * current in-app purchases. The query answer and every later purchase update both go through
 * updates, so purchaseState and the caller's listener change in one place. isPrime reads the
 * purchase list under its own lock. buy starts the purchase flow and broadcasts failedAction when
 * the flow can't even start.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.welrovan.android13.R;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.ResourceEncoderListener;

/**
 * Owns the billing client and keeps the current purchases: prime is on only while they hold one.
 * A purchase that can't be started is broadcast as failed (failedAction).
 */
public final class BillingHelper implements BillingClientStateListener, PurchasesResponseListener {
    /**
     * Wraps the purchase list so that one object is both the data and the lock isPrime
     * synchronizes on.
     */
    public static final class PurchaseState {
        public final List<Purchase> purchases = new ArrayList<>();
    }

    public final PurchaseState purchaseState = new PurchaseState();
    public final PurchasesUpdatedListener listener;
    // Replaces the purchases and tells listener (ResourceEncoderListener's billing branch).
    public final PurchasesUpdatedListener updates = new ResourceEncoderListener(this, 1);
    public final BillingClient client;
    private final Context context;

    public BillingHelper(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        client = BillingClient.newBuilder(context).setListener(updates).enablePendingPurchases().build();
        // The client answers in onBillingSetupFinished; without this call no query runs and
        // isPrime stays false.
        client.startConnection(this);
    }

    public static String failedAction(Context context) {
        return context.getPackageName() + ".action_prime_purchase_failed";
    }

    public boolean isPrime() {
        synchronized (purchaseState.purchases) {
            return !purchaseState.purchases.isEmpty();
        }
    }

    public void buy(Activity activity) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setProductId(activity.getString(R.string.prime_product_id)).build();
        if (client.launchBillingFlow(activity, params).getResponseCode() != BillingClient.BillingResponseCode.OK) {
            // The intent is limited to this app's package, so only receivers inside the app, such
            // as PrimeActivity's, get the failure; a flow that does start reports through updates
            // instead.
            context.sendBroadcast(new Intent(failedAction(context)).setPackage(context.getPackageName()));
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // A failed setup queries nothing, so the purchase list stays empty and isPrime stays
            // false.
            client.queryPurchasesAsync(BillingClient.ProductType.INAPP, this);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        updates.onPurchasesUpdated(billingResult, purchases);
    }
}
