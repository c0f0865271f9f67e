/*
 * Builds a storage card by inflating its layout into this container, colouring its text and tip
 * icon, and setting the image's background and left margins. Everything visual is settled once in
 * the constructor. After that, measureStorage can be called at any time to take a StatFs snapshot,
 * which overwrites totalSpace and usedSpace on each call.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.StatFs;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.welrovan.android13.R;
import com.welrovan.sidebar.BaseContainer;

import device.DeviceUtil;
import utils.FileUtils;
import ui.UiUtils;

public class StorageManageView extends BaseContainer {

    public final StorageCustomImageView image;
    public long usedSpace;
    public long totalSpace;
    public String storageLabel;
    public final TextView availedStorageText;
    public final ImageView tipsIcon;
    public final FrameLayout imageLayout;
    public final LinearLayout availedTextLayout;
    public final Context context;


    public StorageManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children here, so the findViewById calls
        // below can only succeed after this line.
        inflater.inflate(R.layout.storage_image_layout, this);
        image = findViewById(R.id.storage_image);
        availedStorageText = findViewById(R.id.availed_storage);
        tipsIcon = findViewById(R.id.storage_tips);
        imageLayout = findViewById(R.id.storage_image_layout);
        availedTextLayout = findViewById(R.id.availed_storage_text_layout);
        // Both branches leave the text and icon in the tint colour, since the else branch runs
        // only when the tint is white; the theme-mode block further down may replace the white
        // case.
        int tintColor = UiUtils.getCustomColor(context);
        if (tintColor != Color.WHITE) {
            availedStorageText.setTextColor(tintColor);
            tipsIcon.setColorFilter(tintColor);
        } else {
            availedStorageText.setTextColor(Color.WHITE);
            tipsIcon.setColorFilter(Color.WHITE);
        }
        Drawable d = context.getResources().getDrawable(R.drawable.storage_reveal_image);
        image.setBackgroundDrawable(d);
        DisplayMetrics met = getResources().getDisplayMetrics();
        MarginLayoutParams availedTextLayoutLayoutParams =
                (MarginLayoutParams) availedTextLayout.getLayoutParams();
        // The params objects are changed in place; the first layout pass after construction
        // applies them without an explicit layout request.
        availedTextLayoutLayoutParams.leftMargin = DeviceUtil.dpToPx(14.0f,met);
        MarginLayoutParams layoutParams = (MarginLayoutParams) image.getLayoutParams();
        layoutParams.leftMargin = DeviceUtil.dpToPx(0.0f,met);
        // For theme mode 2, the image gets a fixed translucent background tint.
        if (FileUtils.getThemeMode(context) == 2) {
            ViewCompat.setBackgroundTintList(image, ColorStateList.valueOf(0x30666666));
            // This is true only when tintColor is white, so a non-white custom colour keeps
            // priority over the card text colour resource.
            if (!(tintColor != Color.WHITE)) {
                availedStorageText.setTextColor(getResources()
                        .getColor(R.color.sidebar_card_text_color));
                tipsIcon.setColorFilter(getResources().getColor(R.color.sidebar_card_text_color));
            }
        }
    }

    // Records total and used bytes for the given path and returns the available bytes.
    public final long measureStorage(String path) {
        StatFs stat = new StatFs(path);
        // The int-returning block getters widen to long here, so each product below is computed in
        // long and cannot overflow int. Example: 1,000,000 blocks with 250,000 available and size
        // 4096 give a total of 4,096,000,000, used 3,072,000,000 and a return of 1,024,000,000.
        long availableBlocks = stat.getAvailableBlocks();
        long blockCount = stat.getBlockCountLong();
        long blockSize = stat.getBlockSize();
        totalSpace = blockCount * blockSize;
        usedSpace = (blockCount - availableBlocks) * blockSize;
        return availableBlocks * blockSize;
    }
}
