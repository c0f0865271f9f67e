/*
 * Orders BaseAd instances so that ads from the manager's preferred source sort first.
 */
package app.ads;

import android.text.TextUtils;

import java.util.Comparator;

public final class AdPriorityComparator implements Comparator {
    public final EventType manager;

    public AdPriorityComparator(EventType manager) {
        this.manager = manager;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        BaseAd leftAd = (BaseAd) left;
        BaseAd rightAd = (BaseAd) right;
        // Equal sources tie; otherwise the left ad wins only when its source is the preferred one,
        // e.g. preferred "fb", left "fb", right some other source gives -1.
        if (TextUtils.equals(leftAd.source, rightAd.source)) {
            return 0;
        }
        if (TextUtils.equals(leftAd.source, this.manager.preferredSource)) {
            return -1;
        }
        return 1;
    }
}
