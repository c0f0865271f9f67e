package dispatch;

import android.view.View;

/** Runs on the UI thread: shows the percent, hides the label once the download is complete. */
public final class ProgressUpdateRunnable implements Runnable {
    public final ProgressTarget target;
    public final int percent;

    public ProgressUpdateRunnable(ProgressTarget target, int percent) {
        this.target = target;
        this.percent = percent;
    }

    @Override
    public final void run() {
        target.label.setText(percent + "%");
        target.label.setVisibility(percent >= 100 ? View.GONE : View.VISIBLE);
    }
}
