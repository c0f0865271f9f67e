/*
 * Gathers several unrelated roles in one class: fixed metadata for a resizable Search widget, a
 * Glide RequestManager factory, a Glide encoder that writes a ByteBuffer to a file, and a static
 * decoder for base64 image data URLs. The decode callbacks and back() are empty, and the methods
 * share no state, since the class has no fields.
 */
package app.dispatch;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.Log;

import com.a13.launcher.CustomAppWidget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.util.ByteBufferUtil;
import com.welrovan.android13.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import support.WidgetProvider;

public final class SearchWidgetProvider implements CustomAppWidget, WidgetProvider, RequestManagerRetriever.RequestManagerFactory, Encoder, Downsampler.DecodeCallbacks {
    /**
     * Accepts only "data:image...;base64,<payload>"; anything else throws
     * IllegalArgumentException. A malformed payload also throws from Base64.decode.
     */
    public static ByteArrayInputStream decodeDataUrl(String url) {
        // A null url throws NullPointerException here, before any check.
        if (url.startsWith("data:image")) {
            // Only the first comma counts; the text before it must end with ";base64", so
            // "data:image/png,..." is rejected even though it has a comma.
            int comma = url.indexOf(',');
            if (comma != -1) {
                if (url.substring(0, comma).endsWith(";base64")) {
                    return new ByteArrayInputStream(Base64.decode(url.substring(comma + 1), Base64.DEFAULT));
                }
                throw new IllegalArgumentException("Not a base64 image data URL.");
            }
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        throw new IllegalArgumentException("Not a valid image data URL.");
    }

    @Override
    public void onDecodeComplete(BitmapPool pool, Bitmap bitmap) {
    }

    @Override
    public void onObtainBounds() {
    }

    @Override
    public void back(String str) {
    }

    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // Returns a new RequestManager on each call, tied to the lifecycle and tree node passed
        // in.
        return new RequestManager(glide, lifecycle, treeNode, context);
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
        // Lets the widget be resized both horizontally and vertically, down to the 1 by 1 minimum
        // from its 4 by 1 default span.
        return AppWidgetProviderInfo.RESIZE_BOTH;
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

    // Glide's retriever initializer role (package-private in Glide): nothing calls it through one.
    public void initialize(MediaMetadataRetriever mediaMetadataRetriever, Object data) {
        // data must be a ParcelFileDescriptor, or the cast throws ClassCastException; the
        // retriever reads from its file descriptor.
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) data).getFileDescriptor());
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        boolean written;
        // data must be a ByteBuffer, or the cast throws ClassCastException.
        ByteBuffer byteBuffer = (ByteBuffer) data;
        try {
            ByteBufferUtil.toFile(byteBuffer, file);
            written = true;
        } catch (IOException e) {
            Log.isLoggable("ByteBufferEncoder", Log.DEBUG);
            written = false;
        }
        return written;
    }
}
