package worker;

import java.lang.ref.ReferenceQueue;

/**
 * Owns the queue that collected WorkItems arrive on; DispatchRunnable kind 7 is its loop, handing
 * each one to process().
 */
public class WorkerThread {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();

    public void process(WorkItem item) {
        item.clear();
    }
}
