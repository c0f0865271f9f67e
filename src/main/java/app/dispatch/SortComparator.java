/*
 * Orders values by a kind chosen at construction: kind 0 sorts ThemeItems newest timestamp first,
 * kind 1 sorts Doubles ascending, and any other kind sorts FavoriteEntry values, nulls first, by
 * launch count then recency.
 */
package app.dispatch;

import app.favorites.FavoriteEntry;
import model.ThemeItem;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        int compare;
        switch (this.kind) {
            case 0:
                ThemeItem themeItem = (ThemeItem) first;
                ThemeItem themeItem2 = (ThemeItem) second;
                long time = themeItem.timestamp;
                long time2 = themeItem2.timestamp;
                // Descending: timestamps 200 and 100 give -1, so the item at 200 sorts first.
                if (time > time2) {
                    return -1;
                }
                return time == time2 ? 0 : 1;
            case 1:
                // Double.compareTo puts NaN after every other value and -0.0 before 0.0.
                return ((Double) first).compareTo((Double) second);
            default:
                FavoriteEntry favoriteEntry = (FavoriteEntry) first;
                FavoriteEntry favoriteEntry2 = (FavoriteEntry) second;
                // Two nulls are equal, and a null sorts before any entry.
                if (favoriteEntry == null && favoriteEntry2 == null) {
                    return 0;
                }
                if (favoriteEntry == null) {
                    return -1;
                }
                if (favoriteEntry2 != null) {
                    int priority = favoriteEntry.count;
                    int priority2 = favoriteEntry2.count;
                    // Counts 5 and 3 give 3 - 5 = -2, so the entry with 5 sorts first.
                    if (priority == priority2) {
                        // The arguments are swapped, so with equal counts the larger lastAccess
                        // sorts first.
                        compare = Long.compare(favoriteEntry2.lastAccess, favoriteEntry.lastAccess);
                    } else {
                        // More launches come first, and ties go to the later access. The
                        // subtraction assumes the count difference fits in an int.
                        compare = priority2 - priority;
                    }
                    return compare;
                }
                return 1;
        }
    }
}
