package com.welrovan.sidebar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The storage card's picture (storage_image in storage_image_layout). */
public class StorageCustomImageView extends ImageView {
    public StorageCustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
