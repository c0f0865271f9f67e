package app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread on one worker, so tasks run in the order they were queued (the
 * recommendation load relies on the mix cache being read first).
 */
public final class TaskExecutor {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        worker.execute(runnable);
    }
}
