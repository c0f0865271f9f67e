/*
 * Kills the app's own process when run, so nothing queued after it on the same thread runs.
 */
package app.dispatch;

public final class ProcessKillRunnable implements Runnable {

    @Override
    public final void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
