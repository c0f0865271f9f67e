/*
 * Supplies WallpaperItem entries to an adapter view. Each row has a fixed height, and its
 * thumbnail loads into the row's image with a placeholder. getView reuses recycled rows and tags
 * each row with its item. releaseItems is the teardown step: it resets every item's fields,
 * empties and drops the list, and evicts the cache. After teardown getCount reports zero, and
 * getItem and getView must no longer be called.
 */
package app.dispatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.welrovan.android13.R;

import java.util.List;

import model.WallpaperItem;

public final class WallpaperAdapter extends BaseAdapter {

    public List items;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Reapplied to every row in getView, so changing it takes effect as rows are rebound.
     */
    public int itemHeight;
    public LruCache cache;

    /**
     * Requires items to be non-null, since the loop and clear() run before any null check.
     */
    public final void releaseItems() {
        this.inflater = null;
        List<WallpaperItem> wallpaperItemList = this.items;
        for (WallpaperItem wallpaperItem : wallpaperItemList) {
            wallpaperItem.title = null;
            wallpaperItem.thumbUrl = null;
            wallpaperItem.wallpaperUrl = null;
            wallpaperItem.category = null;
            wallpaperItem.localPath = null;
            // Each item goes back to its unloaded defaults: needsLoad true, progress 0 and not
            // selected.
            wallpaperItem.needsLoad = true;
            wallpaperItem.previewDrawable = null;
            wallpaperItem.progress = 0;
            wallpaperItem.extra = null;
            wallpaperItem.selected = false;
        }
        // The list is cleared before the reference is dropped, so any other holder of the same
        // list also sees it empty.
        this.items.clear();
        this.items = null;
        LruCache lruCache = this.cache;
        if (lruCache != null) {
            lruCache.evictAll();
        }
    }

    /**
     * Returns 0 after releaseItems, so the adapter view shows no rows.
     */
    public final int getCount() {
        List list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        View itemView;
        int itemHeight = this.itemHeight;
        // Inflates only when no recycled view is offered; reused views are rebound below.
        if (view == null) {
            itemView = this.inflater.inflate(R.layout.wallpaper_latest_view_item, viewGroup, false);
        } else {
            itemView = view;
        }
        itemView.getLayoutParams().height = itemHeight;
        WallpaperItem wallpaperItem = (WallpaperItem) this.items.get(i);
        ImageView imageView = itemView.findViewById(R.id.wallpaperitem);
        // The load is tied to the image view, and the placeholder shows until the thumbnail
        // arrives.
        com.bumptech.glide.Glide.with(imageView).load(wallpaperItem.thumbUrl).placeholder(R.drawable.ic_wallpaper_default_images).into(imageView);
        // Stores the item on the row, so a click handler can read it from the view.
        itemView.setTag(wallpaperItem);
        return itemView;
    }
}
