package dispatch;

import android.app.Activity;
import android.widget.TextView;

/** Where a download's percent is shown: a label of an activity's screen. */
public final class ProgressTarget {
    public final Activity activity;
    public final TextView label;

    public ProgressTarget(Activity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }
}
