/*
 * Shows how full the device data partition is as "used / total" text and a clipped bar whose
 * colour changes with fullness; tapping the card opens the system storage settings. The
 * constructor inflates the layout through StorageViewHolder, takes the progress ClipDrawable layer
 * from both bar images and routes four views' clicks to this listener. refreshStorageInfo reads
 * StatFs, stores byte totals, and updates the views only when the formatted free-space text
 * differs from the cached formattedAvailable. An update also starts a fresh BackgroundTask.
 */
package com.welrovan.sidebar.view;

import app.dispatch.BackgroundTask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.welrovan.android13.R;
import com.welrovan.sidebar.BaseContainer;

import java.io.File;

import app.util.AppUtils;
import device.DeviceUtil;
import utils.FileUtils;
import binding.StorageViewHolder;

public class StorageMemoryView extends BaseContainer implements View.OnClickListener {

    public final StorageViewHolder binding;

    public final ClipDrawable usedDrawable;
    public final ClipDrawable barDrawable;

    public BackgroundTask backgroundTask;
    public long totalBytes;
    public long usedMemoryBytes;
    public long totalMemoryBytes;
    public long usedBytes;
    public String formattedAvailable;
    public String usedMemoryText;

    public StorageMemoryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = new StorageViewHolder(layoutInflater.inflate(
                R.layout.sidebar_storage_memory_layout, this, true));
        LayerDrawable usedDrawableLayer = (LayerDrawable) binding.usedBar.getDrawable();
        // findDrawableByLayerId returns null when no progress layer exists, so usedDrawable may be
        // null; refreshStorageInfo checks for that before using it.
        usedDrawable = (ClipDrawable) usedDrawableLayer.findDrawableByLayerId(android.R.id.progress);

        LayerDrawable drawableLayer = (LayerDrawable) binding.barView.getDrawable();
        barDrawable = (ClipDrawable) drawableLayer.findDrawableByLayerId(android.R.id.progress);

        // when clicked, jump to the storage settings screen
        binding.container.setOnClickListener(this);
        binding.usedBar.setOnClickListener(this);
        binding.usedText.setOnClickListener(this);
        binding.totalText.setOnClickListener(this);

        // Adds 12dp of padding above and below, converted to pixels for this display.
        setPadding(0, DeviceUtil.dpToPx(12.0f, getResources().getDisplayMetrics()),
                0, DeviceUtil.dpToPx(12.0f, getResources().getDisplayMetrics()));
    }

    @Override
    public final void onClick(View v) {
        // jump to settings interface for storage
        if (v == binding.container || v == binding.usedBar || v == binding.usedText
                || v == binding.totalText) {
            // If no activity can be started for the storage-settings action, the user sees the
            // unsupport toast instead.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
            if (!DeviceUtil.startActivitySafely(getContext(), intent)) {
                AppUtils.makeToast(getContext(), R.string.unsupport, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void refreshStorageInfo() {
        File root = Environment.getDataDirectory();
        String path = root.getAbsolutePath();
        StatFs stat = new StatFs(path);
        long availableBlocks = stat.getAvailableBlocks();
        long blockCount = stat.getBlockCountLong();
        long blockSize = stat.getBlockSize();
        // Used counts every block not available to apps, so reserved blocks also count as used.
        totalBytes = blockCount * blockSize;
        usedBytes = (blockCount - availableBlocks) * blockSize;

        String formattedAvailable = FileUtils.formatSize(availableBlocks * blockSize);
        // The comparison is on the formatted text, so byte changes too small to alter the display
        // skip all UI work and the task launch. On the first call the cache is null, so the update
        // always runs.
        if (TextUtils.equals(formattedAvailable, this.formattedAvailable)) {
            return;
        }
        this.formattedAvailable = formattedAvailable;
        binding.usedText.setText(FileUtils.formatSize(usedBytes));
        binding.totalText.setText("/ " + FileUtils.formatSize(totalBytes));
        if (usedDrawable != null) {
            // The level is the used fraction scaled to 0–10000, computed in float; for example, 48
            // GB used of 64 GB gives 0.75, which becomes 7500. A total of zero bytes gives NaN,
            // which casts to 0.
            int level = (int) ((float) usedBytes / totalBytes * 10000.0f);
            usedDrawable.setLevel(level);
            int color = 0xFF00BA67;

            // the level runs from 0 to 10000, so 9000 and 8000 mean 90% and 80%
            if (level > 9000) {
                color = Color.RED;
            } else if (level > 8000) {
                color = 0xFFF4C083;
            }
            // SRC_IN paints the chosen colour only where the clip drawable already has pixels,
            // keeping its shape.
            usedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        // A new task is built on every visible change, and the field keeps only the latest one;
        // THREAD_POOL_EXECUTOR runs it in parallel instead of on the default serial executor.
        backgroundTask = new BackgroundTask(this);
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
    }

}
