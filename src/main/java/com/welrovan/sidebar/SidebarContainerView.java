package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.android13.R;
import com.welrovan.sidebar.view.StorageManageView;
import com.welrovan.sidebar.view.StorageMemoryView;

import app.dispatch.ClickListener;
import app.dispatch.SidebarHolder;
import app.dispatch.ViewClickDispatcher;
import app.tasks.MiscActionRunnable;
import device.DeviceUtil;
import sidebartools.SidebarToolsHolder;
import utils.FileUtils;

/**
 * The sidebar: the tools bar, the battery card, the free-storage card and the disk/RAM card, with
 * an indicator at its edge. Battery broadcasts refresh the cards (SidebarHolder, TaskRunnable 8);
 * a tap outside the cards closes it (MiscActionRunnable 12).
 */
public class SidebarContainerView extends FrameLayout {
    public final LinearLayout content;
    public View indicatorView;
    public final SidebarToolsHolder tools;
    public final TextView batteryCard;
    public final StorageManageView storageCard;
    public final StorageMemoryView memoryCard;
    private final SidebarHolder receiver = new SidebarHolder(this, 0);

    public SidebarContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.sidebar_card_background);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content);
        tools = new SidebarToolsHolder(context);
        content.addView(tools.bar);
        batteryCard = new TextView(context);
        batteryCard.setTextColor(Color.WHITE);
        batteryCard.setOnClickListener(new ViewClickDispatcher(this, 3));
        content.addView(batteryCard);
        storageCard = new StorageManageView(context, null);
        storageCard.setOnClickListener(new ClickListener(context, 3));
        content.addView(storageCard);
        memoryCard = new StorageMemoryView(context, null);
        content.addView(memoryCard);
        indicatorView = new View(context);
        indicatorView.setBackgroundResource(R.color.sidebar_indicator);
        int dp = DeviceUtil.dpToPx(1f, getResources().getDisplayMetrics());
        addView(indicatorView, new LayoutParams(4 * dp, 48 * dp, Gravity.END | Gravity.CENTER_VERTICAL));
        setOnClickListener(v -> post(new MiscActionRunnable(this, 12)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each battery broadcast refreshes the cards; they are read once now too.
        getContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    public void hideContent() {
        content.setVisibility(View.GONE);
    }

    /** Reads the battery level, the free storage and the disk and RAM use again. */
    public void refresh() {
        Intent battery = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        batteryCard.setText(getContext().getString(R.string.sidebar_battery, level));
        showStorage(storageCard);
        memoryCard.refreshStorageInfo();
    }

    /** Measures the data partition into the card and shows its free and total bytes. */
    public static void showStorage(StorageManageView card) {
        long free = card.measureStorage(Environment.getDataDirectory().getPath());
        card.storageLabel = card.getContext().getString(R.string.sidebar_storage_free,
                FileUtils.formatSize(free), FileUtils.formatSize(card.totalSpace));
        card.availedStorageText.setText(card.storageLabel);
    }
}
