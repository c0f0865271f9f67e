/*
 * Binds theme items to grid cells. Each getView inflates or reuses a cell, fills it from the
 * ThemeItem at that position, and attaches fresh click, like and category listeners that share one
 * new ThemeItemHolder carrying the host activity. The list is held by reference, so a caller that
 * changes it must then call notifyDataSetChanged.
 */
package app.dispatch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrovan.android13.R;
import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.util.ArrayList;

import model.ThemeItem;

/**
 * Grid of themes: preview, name, like count and icon, category. Each cell gets its own
 * ThemeItemHolder, the target of its click, like and category listeners.
 */
public class ThemeLatestAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList items;
    public View loadingView;
    public boolean showAll;

    public ThemeLatestAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items can be set to null, as ThemeGridAdapter.release does, and the grid then reports no
        // cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.theme_grid_item, parent, false);
        }
        ThemeItem theme = (ThemeItem) items.get(position);
        // A new holder on every bind, so the like listener's likeNum and isLike scratch starts
        // fresh for this theme rather than carrying over from the cell's previous one.
        ThemeItemHolder holder = new ThemeItemHolder();
        holder.activity = activity;
        ImageView preview = view.findViewById(R.id.theme_preview);
        TextView likeText = view.findViewById(R.id.like_num);
        ImageView likeIcon = view.findViewById(R.id.like_icon);
        TextView category = view.findViewById(R.id.theme_category);
        ((TextView) view.findViewById(R.id.theme_name)).setText(theme.name);
        // The stored count and flag win over the config's, as in the like listener.
        String key = theme.name;
        likeText.setText(String.valueOf(ThemeUtils.getThemeLikeNum(activity, theme.likeNum, key)));
        likeIcon.setImageResource(ThemeUtils.getThemeIsLike(activity, key) ? R.drawable.ic_love_selected : R.drawable.ic_love);
        category.setText(theme.category);
        // The preview name is turned into a URL by the config service and loaded by Glide, which
        // ties the load to the activity's lifecycle.
        if (theme.preview != null) {
            Glide.with(activity).load(ThemeConfigService.url(activity, theme.preview)).into(preview);
        }
        // Listeners are set on every bind, replacing the ones from the cell's earlier position.
        view.setOnClickListener(new ThemeItemClickListener(holder, theme, position));
        view.findViewById(R.id.like_layout).setOnClickListener(new ThemeLikeClickListener(holder, theme, likeText, likeIcon));
        category.setOnClickListener(new ActionClickListener(holder, 0));
        return view;
    }
}
