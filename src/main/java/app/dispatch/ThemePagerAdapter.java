/*
 * Serves a fixed list of prebuilt page views to a ViewPager. A page is added to the container when
 * the pager needs it and removed when the pager drops it. The view itself is the key object the
 * pager tracks.
 */
package app.dispatch;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/** Pages are views kept by the caller; page index = tab index. */
public final class ThemePagerAdapter extends PagerAdapter {
    public final ArrayList pages;

    public ThemePagerAdapter(ArrayList pages) {
        this.pages = pages;
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = (View) pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The check is identity, because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
