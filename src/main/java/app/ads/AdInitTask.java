/*
 * Hands TaskExecutor a new BackgroundTask built from the application context and the value 2.
 */
package app.ads;

import app.task.TaskExecutor;

public final class AdInitTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        TaskExecutor.execute(new app.tasks.BackgroundTask(EventType.application, 2));
    }
}
