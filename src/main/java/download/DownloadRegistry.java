package download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dispatch.ProgressTarget;

/**
 * Download key (the URL) to the screen that shows its progress. The starter puts its target here;
 * the progress step drops it at 100%. Read from worker threads, hence concurrent.
 */
public final class DownloadRegistry {
    public static final Map<String, ProgressTarget> progressTargets = new ConcurrentHashMap<>();
}
