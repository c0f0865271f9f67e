package worker;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weakly held resource; once it is collected it arrives on its WorkerThread's queue. */
public class WorkItem extends WeakReference<Object> {
    public WorkItem(Object resource, ReferenceQueue<Object> queue) {
        super(resource, queue);
    }
}
