package app.config;

import android.content.Context;

import com.welrovan.android13.R;

/**
 * Ad settings read from resources.
 */
public final class AdConfig {
    /**
     * Minimum gap between two ad requests of one slot, in the units its callers scale (seconds
     * for load).
     */
    public static long getRequestInterval(Context context) {
        return context.getResources().getInteger(R.integer.ad_request_interval);
    }
}
