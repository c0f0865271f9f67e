/*
 * Shows theme categories as a grid tab and opens a category screen when a cell is tapped. The
 * constructor inflates the layout into the view itself. onCreate then finds the grid, registers
 * the view as its click listener, and gives it an adapter holding six thumbnail drawables and
 * names from a string resource. update refreshes the grid once that adapter exists, and
 * onItemClick passes the tapped cell's tag to the next activity.
 */
package com.welrovan.theme.store;

import app.dispatch.ThemeCategoryAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.welrovan.android13.R;

import java.io.Serializable;

public class ThemeCategoryView extends TabView implements AdapterView.OnItemClickListener{
    public final Context context;
    public GridView gridView;
    public ThemeCategoryAdapter themeCategoryAdapter;
    public ThemeCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ThemeCategoryView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Attaching to this makes the grid a child right away, so onCreate can find it with
        // findViewById.
        LayoutInflater.from(context).inflate(R.layout.theme_category_view, this, true);
    }
    @Override
    public final void onCreate() {
        gridView = findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        ThemeCategoryAdapter adapter = new ThemeCategoryAdapter();
        adapter.thumbs = new int[]{
                R.drawable.theme_categories_cool,
                R.drawable.theme_categories_cartoon,
                R.drawable.theme_categories_simple,
                R.drawable.theme_categories_fresh_and_natural,
                R.drawable.theme_categories_realism,
                R.drawable.theme_categories_more
        };
        adapter.names = new String[6];
        Context context = this.context;
        adapter.context = context;
        adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This replaces the six-slot array set a few lines above, so the resource array's length
        // decides names.
        adapter.names = context.getResources().getStringArray(R.array.theme_categories_name);
        themeCategoryAdapter = adapter;
        gridView.setAdapter(adapter);
    }
    @Override
    public final void update() {
        BaseAdapter adapter = themeCategoryAdapter;
        // If update runs before onCreate, there is no adapter yet and nothing happens.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The tapped cell's tag must be Serializable to go as the wallpaper_data extra, and the
        // view's context must be an Activity so the result comes back with request code 1.
        Intent intent = new Intent(getContext(), ThemeEachCategoryActivity.class);
        intent.putExtra("wallpaper_data", (Serializable) view.getTag());
        ((Activity) getContext()).startActivityForResult(intent, 1);
    }
}
