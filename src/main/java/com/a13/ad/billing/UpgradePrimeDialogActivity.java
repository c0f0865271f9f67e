package com.a13.ad.billing;

import android.os.Bundle;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.android13.R;

import app.dispatch.ClickListener;
import app.dispatch.ViewClickDispatcher;

/**
 * The "upgrade to prime" popup shown after an ad closes (EventType starts it): Upgrade opens
 * PrimeActivity, Later closes; a ticked box stops later popups.
 */
public final class UpgradePrimeDialogActivity extends AppCompatActivity {
    public static int sPopupType;
    public CheckBox noShowCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_prime_dialog);
        noShowCheckBox = findViewById(R.id.prime_no_show);
        findViewById(R.id.prime_upgrade).setOnClickListener(new ClickListener(this, 6));
        findViewById(R.id.prime_later).setOnClickListener(new ViewClickDispatcher(this, 4));
    }
}
