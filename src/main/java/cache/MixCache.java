package cache;

/** The last da_cache/da_mix.json read by app.tasks.BackgroundTask; read and written under lock. */
public final class MixCache {
    public static final Object lock = new Object();
    public static String content;
}
