package app.ads;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * Puts ads from the manager's preferredSource first; ads sharing one source compare as equal.
 */
public final class AdPriorityComparator implements Comparator {
    public final EventType manager;

    public AdPriorityComparator(EventType eventType) {
        this.manager = eventType;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        BaseAd baseAd = (BaseAd) obj;
        BaseAd baseAd2 = (BaseAd) obj2;
        if (TextUtils.equals(baseAd.source, baseAd2.source)) {
            return 0;
        }
        if (TextUtils.equals(baseAd.source, this.manager.preferredSource)) {
            return -1;
        }
        return 1;
    }
}
