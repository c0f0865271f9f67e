/*
 * Feeds a category grid from two parallel arrays that the caller sets after construction. The
 * count comes from names, and each cell shows the thumbnail and name at the same index.
 */
package app.dispatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.android13.R;

/**
 * Category cells: thumbs[i] with names[i]. The cell's tag is the name, which the category view
 * sends on as "wallpaper_data".
 */
public final class ThemeCategoryAdapter extends BaseAdapter {
    public int[] thumbs;
    public String[] names;
    public Context context;
    public LayoutInflater inflater;

    @Override
    public final int getCount() {
        // A null names array counts as an empty grid, so the adapter can be attached before the
        // arrays are set.
        return names == null ? 0 : names.length;
    }

    @Override
    public final Object getItem(int position) {
        return names[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is reused as it is; every field, including the tag, is rewritten below
        // for the new position.
        if (view == null) {
            view = inflater.inflate(R.layout.theme_category_item, parent, false);
        }
        ((ImageView) view.findViewById(R.id.category_thumb)).setImageResource(thumbs[position]);
        ((TextView) view.findViewById(R.id.category_name)).setText(names[position]);
        view.setTag(names[position]);
        return view;
    }
}
