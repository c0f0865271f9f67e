// Stand-in for Google datatransport's transport-runtime (the app's build has no such library): only what the app calls.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/** Nothing is ever queued for upload here, so there is no upload to schedule. */
public class WorkInitializer {
    public void ensureContextsScheduled() {
    }
}
