/*
 * Finds its views once in onCreate and keeps them in public fields, then puts a single tile
 * showing the bundled default wallpaper into the strip. onClick serves two kinds of view. The
 * preview's action view opens WallpaperCropperActivity with an android.resource URI for that
 * drawable. A tile shows a full-size copy of its drawable in previewContainer, hides the list and
 * its toolbar, and shows the preview views.
 */
package com.android.wallpaperpicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.android13.R;
import com.welrovan.theme.store.WallpaperCropperActivity;

import app.dispatch.ActionClickListener;
import app.dispatch.ClickListener;
import picker.ViewBuilder;

/**
 * Wallpaper picker: a strip of tiles, expandable to a longer list (ClickListener 5 on the expand
 * and collapse buttons); a tile opens its preview (back: ActionClickListener 3), whose set
 * button sets the image through WallpaperCropperActivity.
 */
public class WallpaperPickerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set once a preview is shown; while true, further tile taps are ignored, so previewContainer
     * gets no second child.
     */
    public boolean isPreviewing;
    public boolean isExpanded;
    public View previewLayout, previewToolbar, listLayout, listToolbar, previewActions, previewTitle;
    public View moreListView, moreTitle, moreDivider, loadingView, wallpaperStrip, expandButton,
            collapseButton, emptyHint;
    public ScrollView scrollView;
    public ViewGroup previewContainer;
    public LinearLayout moreContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_picker_activity);
        previewLayout = findViewById(R.id.picker_preview_layout);
        previewToolbar = findViewById(R.id.picker_preview_toolbar);
        listLayout = findViewById(R.id.picker_list_layout);
        listToolbar = findViewById(R.id.picker_list_toolbar);
        previewActions = findViewById(R.id.picker_preview_actions);
        previewTitle = findViewById(R.id.picker_preview_title);
        moreListView = findViewById(R.id.picker_more_list);
        moreTitle = findViewById(R.id.picker_more_title);
        moreDivider = findViewById(R.id.picker_more_divider);
        loadingView = findViewById(R.id.picker_loading);
        wallpaperStrip = findViewById(R.id.picker_strip);
        expandButton = findViewById(R.id.picker_expand);
        collapseButton = findViewById(R.id.picker_collapse);
        emptyHint = findViewById(R.id.picker_empty_hint);
        scrollView = findViewById(R.id.picker_scroll);
        previewContainer = findViewById(R.id.picker_preview_container);
        moreContainer = findViewById(R.id.picker_more_container);

        // The cast requires picker_strip in the layout to be a LinearLayout.
        LinearLayout strip = (LinearLayout) wallpaperStrip;
        // The strip gets one tile, marked selected, tagged with a new ViewBuilder.
        strip.addView(createTileView(strip, new ViewBuilder(), true));
        expandButton.setOnClickListener(new ClickListener(this, 5));
        // Expand and collapse share ClickListener 5.
        collapseButton.setOnClickListener(new ClickListener(this, 5));
        findViewById(R.id.picker_preview_back).setOnClickListener(new ActionClickListener(this, 3));
        // The action view shares this activity's listener with the tiles; onClick tells them apart
        // by id.
        previewActions.setOnClickListener(this);
    }

    /** A tile showing the bundled wallpaper; a tap previews it. */
    public View createTileView(LinearLayout parent, ViewBuilder builder, boolean selected) {
        ImageView tile = new ImageView(this);
        // Square tiles, with the side taken from the picker_tile_size dimension.
        int size = getResources().getDimensionPixelSize(R.dimen.picker_tile_size);
        tile.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.setImageResource(R.drawable.wallpaper_default);
        // onClick doesn't read this tag; it uses the tile's drawable.
        tile.setTag(builder);
        tile.setSelected(selected);
        tile.setOnClickListener(this);
        return tile;
    }

    @Override
    public void onClick(View v) {
        // Checked first because tiles share this listener; tiles built in code have no id, so they
        // can't match.
        if (v.getId() == R.id.picker_preview_actions) {
            startActivity(new Intent(this, WallpaperCropperActivity.class)
                    .setData(Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.wallpaper_default)));
            return;
        }
        // Guards against stacking a second preview over the first.
        if (isPreviewing) {
            return;
        }
        // Preview of the tapped tile: one child in previewContainer while isPreviewing.
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The preview shares the tile's Drawable object rather than loading the resource again.
        preview.setImageDrawable(((ImageView) v).getDrawable());
        previewContainer.addView(preview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listLayout.setVisibility(View.GONE);
        listToolbar.setVisibility(View.GONE);
        previewLayout.setVisibility(View.VISIBLE);
        previewToolbar.setVisibility(View.VISIBLE);
        previewActions.setVisibility(View.VISIBLE);
        previewTitle.setVisibility(View.VISIBLE);
        // Set only after the list is hidden and the preview views are shown.
        isPreviewing = true;
    }
}
