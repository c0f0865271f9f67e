/*
 * Pairs a callback object with a receiver for the system configuration-changed broadcast,
 * registering the receiver on the application context as soon as the holder is created. Call
 * unregister once when done.
 */
package config;

import android.content.Context;
import android.content.IntentFilter;

import app.dispatch.MultiActionReceiver;

/**
 * Holds a callback for configuration changes; it listens from creation until unregister().
 */
public final class ConfigHolder {
    public final Object callback;
    private final Context context;
    private final MultiActionReceiver receiver = new MultiActionReceiver(this, 4);

    public ConfigHolder(Context context, Object callback) {
        // Registering on the application context ties the receiver to the app rather than to the
        // caller's activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.context.registerReceiver(receiver, new IntentFilter("android.intent.action.CONFIGURATION_CHANGED"));
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }
}
