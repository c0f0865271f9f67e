package app.dispatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.Log;

import com.a13.launcher.CustomAppWidget;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.internal.play_billing.zzhe;
import com.welrovan.android13.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import common.WidgetProvider;

/**
 * Implements several callback interfaces; the non-widget members are short adapters. The widget's
 * default size is 4x1 cells and its minimum is 1x1.
 */
public final class SearchWidgetProvider implements CustomAppWidget, WidgetProvider, c1.i_2, Transformer, m0.b, w0.q_2, w0.k0_2 {
    /**
     * Accepts only "data:image...;base64,<payload>"; anything else throws
     * IllegalArgumentException. 44 is ','. A malformed payload also throws from Base64.decode.
     */
    public static ByteArrayInputStream decodeDataUrl(String str) {
        if (str.startsWith("data:image")) {
            int indexOf = str.indexOf(44);
            if (indexOf != -1) {
                if (str.substring(0, indexOf).endsWith(";base64")) {
                    return new ByteArrayInputStream(Base64.decode(str.substring(indexOf + 1), 0));
                }
                throw new IllegalArgumentException("Not a base64 image data URL.");
            }
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        throw new IllegalArgumentException("Not a valid image data URL.");
    }

    @Override
    public void a(Bitmap bitmap, q0.c_2 pool) {
    }

    @Override
    public Object apply(Object obj) {
        return ((zzhe) obj).zzc();
    }

    @Override
    public void b() {
    }

    @Override
    public void back(String str) {
    }

    @Override
    public com.bumptech.glide.o g(com.bumptech.glide.b glide, c1.e_2 lifecycle, c1.k_2 treeNode, Context context) {
        return new com.bumptech.glide.o(glide, lifecycle, treeNode, context);
    }

    @Override
    public int getIcon() {
        return R.drawable.weather_update_image;
    }

    @Override
    public String getLabel() {
        return "Search";
    }

    @Override
    public int getMinSpanX() {
        return 1;
    }

    @Override
    public int getMinSpanY() {
        return 1;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.search_preview_icon;
    }

    @Override
    public int getResizeMode() {
        // 3 is RESIZE_HORIZONTAL | RESIZE_VERTICAL, so the widget can be resized in both
        // directions.
        return 3;
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.app_custom_search_widget;
    }

    @Override
    public void e(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        // The descriptor is only borrowed; the caller still owns it and must close it.
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    @Override
    public boolean d(Object obj, File file, m0.h_2 options) {
        boolean written;
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        try {
            j1.c_2.b(byteBuffer, file);
            written = true;
        } catch (IOException e) {
            Log.isLoggable("ByteBufferEncoder", 3);
            written = false;
        }
        return written;
    }
}
