// Stand-in for Umeng analytics (no registry serves it): only what the app calls.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends nothing: it keeps the events it is given, in order, where a test can read them.
 * An event is kept as its id, or "id:label" when a label is given; pages as "resume:Name" /
 * "pause:Name" (the context's simple class name).
 */
public final class MobclickAgent {
    public static final List<String> events = new ArrayList<>();
    public static final List<String> pages = new ArrayList<>();

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        synchronized (events) {
            events.add(eventId);
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        synchronized (events) {
            events.add(eventId + ":" + label);
        }
    }

    public static void onResume(Context context) {
        synchronized (pages) {
            pages.add("resume:" + context.getClass().getSimpleName());
        }
    }

    public static void onPause(Context context) {
        synchronized (pages) {
            pages.add("pause:" + context.getClass().getSimpleName());
        }
    }
}
