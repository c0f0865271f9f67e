package app.ads;

import android.app.Application;

import java.util.ArrayList;

import app.recommend.RecommendStore;
import app.task.TaskExecutor;

/**
 * Queues a task for the shared application on TaskExecutor rather than running it here.
 */
public final class AdInitTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        Application application = EventType.application;
        ArrayList arrayList = RecommendStore.apps;
        TaskExecutor.execute(new app.tasks.BackgroundTask(application, 2));
    }
}
