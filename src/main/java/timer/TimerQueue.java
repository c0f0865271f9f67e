package timer;

/**
 * The role of a connection pool's cleanup: DispatchRunnable kind 10 calls cleanup() and waits on
 * this object for the nanoseconds it returns. It holds nothing to clean, so it answers -1 (stop).
 */
public class TimerQueue {
    public long cleanup(long now) {
        return -1L;
    }
}
