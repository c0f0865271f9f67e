package app.dispatch;

import android.content.Context;

import com.welrovan.theme.store.ThemeLatestView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import model.ThemeItem;

/**
 * Success end of AppUtils.loadList, called on the UI thread with the parsed themes. Kind 0: the
 * latest page, ordered by the stored "theme_latest_sort" choice (0 config order, 1 most liked,
 * 2 newest id first).
 */
public final class ThemeLoadSuccessCallback {
    public final int kind;
    public final Object target;
    public final ArrayList srcList;

    public ThemeLoadSuccessCallback(int kind, Object target, ArrayList srcList) {
        this.kind = kind;
        this.target = target;
        this.srcList = srcList;
    }

    public final void onSuccess(ArrayList<ThemeItem> themes) {
        switch (kind) {
            case 0: {
                ThemeLatestView view = (ThemeLatestView) target;
                srcList.addAll(themes);
                int sort = view.activity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).getInt("theme_latest_sort", 0);
                Comparator<ThemeItem> order = sort == 1 ? (a, b) -> Integer.compare(b.likeNum, a.likeNum)
                        : sort == 2 ? (a, b) -> Integer.compare(b.id, a.id)
                        : (a, b) -> Integer.compare(a.order, b.order);
                Collections.sort((ArrayList<ThemeItem>) srcList, order);
                view.items.clear();
                view.items.addAll(srcList);
                view.loadingView.setVisibility(android.view.View.GONE);
                // The first load can end before onCreate has made the adapter.
                if (view.adapter != null) {
                    view.adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
