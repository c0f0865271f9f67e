/*
 * Passes the context, event id and value unchanged to the analytics library's event call.
 */
package com.a13.launcher.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** The launcher's analytics entry. */
public final class OsUtil {
    public static void onEvent(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }
}
