package app.dispatch;

/**
 * Kills this app's own process; nothing queued after it runs.
 */
public final class ProcessKillRunnable implements Runnable {

    @Override
    public final void run() {
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }
}
