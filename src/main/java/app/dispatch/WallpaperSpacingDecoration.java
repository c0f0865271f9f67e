/*
 * Adds spacing around items in a two-column wallpaper grid. Even adapter positions get a 12 dp
 * left inset, odd positions get 6 dp, every item gets 6 dp above and below, and the right inset is
 * always 0.
 */
package app.dispatch;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.WallpaperLatestView;
import device.DeviceUtil;

public final class WallpaperSpacingDecoration extends RecyclerView.ItemDecoration {

    public final WallpaperLatestView latestView;

    public WallpaperSpacingDecoration(@NonNull WallpaperLatestView owner) {
        this.latestView = owner;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View item, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, item, parent, state);
        int position = parent.getChildAdapterPosition(item);
        // Example at a density of 2: the unit is 24 px, so even items get left 24 with 12 above
        // and below, and odd items get left 12. An item with no adapter position, -1, takes the
        // odd branch.
        int unit = DeviceUtil.dpToPx(12.0F, this.latestView.getResources().getDisplayMetrics());

        if ((position % 2) == 0) {
            outRect.set(unit, unit / 2, 0, unit / 2);
        } else {
            outRect.set(unit / 2, unit / 2, 0, unit / 2);
        }
    }
}
