/*
 * Shows prime status and a Buy button over a BillingHelper created with this activity as its
 * purchase listener. Every purchase update, including the first query answer, hides the busy
 * indicator and redraws the status line from isPrime. A purchase flow that can't start arrives as
 * the failedAction broadcast, caught by failReceiver while the activity exists.
 */
package com.a13.ad.billing;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.welrovan.android13.R;

import java.util.List;

import app.dispatch.MultiActionReceiver;
import billing.BillingHelper;

/**
 * The prime purchase screen: Buy starts the purchase with the busy indicator shown; the state line
 * says prime only while the purchases hold one. A failed purchase shows the prime_fail dialog.
 */
public final class PrimeActivity extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {
    public BillingHelper billingHelper;
    private final MultiActionReceiver failReceiver = new MultiActionReceiver(this, 2);

    public static void start(Context context) {
        context.startActivity(new Intent(context, PrimeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime);
        findViewById(R.id.prime_buy).setOnClickListener(this);
        IntentFilter filter = new IntentFilter(BillingHelper.failedAction(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 on, the receiver is registered as not exported, so outside apps
            // can't send it the failure action.
            registerReceiver(failReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(failReceiver, filter);
        }
        billingHelper = new BillingHelper(this, this);
        // Until the purchase query answers the list is empty, so the status starts as inactive.
        showState();
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate; leaving it out would leak the receiver
        // with the activity.
        unregisterReceiver(failReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The indicator stays visible until onPurchasesUpdated calls hideLoading.
        findViewById(R.id.prime_loading).setVisibility(View.VISIBLE);
        billingHelper.buy(this);
    }

    public void hideLoading() {
        findViewById(R.id.prime_loading).setVisibility(View.GONE);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        hideLoading();
        showState();
    }

    private void showState() {
        ((TextView) findViewById(R.id.prime_state)).setText(billingHelper.isPrime() ? R.string.prime_active : R.string.prime_inactive);
    }
}
