package com.da.config;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ads.BaseAd;
import app.ads.EventType;
import app.dispatch.ActionRunnable;

/**
 * Watches the whole process: each time the app comes to the foreground the ad slots are prepared.
 */
public final class AdMobBean implements LifecycleEventObserver {
    public static boolean initialized;

    public AdMobBean() {
        initialized = true;
        // addObserver must run on the main thread (ActionRunnable's default branch adds it).
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, 12));
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            for (BaseAd ad : EventType.getInstance(EventType.application).ads) {
                ad.prepare(EventType.application);
            }
        }
    }
}
