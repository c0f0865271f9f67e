/*
 * Adapts one object to several library callbacks, and each method casts target to the type it
 * needs. transcode wraps a bitmap resource in a lazy drawable using target as Resources.
 * onPurchasesUpdated copies purchases into a BillingHelper. encode copies an InputStream to a file
 * through a buffer borrowed from target as an ArrayPool. So an instance works only for the
 * callbacks whose cast matches the target it was built with, and kind is read only by onComplete.
 */
package app.dispatch;

import android.content.res.Resources;
import android.util.Log;

import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.WallpaperTabActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import billing.BillingHelper;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Callback whose behaviour is selected by {@code kind}.
 */
public final class ResourceEncoderListener implements RippleClickListener, ResourceTranscoder, com.android.billingclient.api.PurchasesUpdatedListener, Encoder {
    /**
     * kind picks the onComplete branch.
     */
    public final int kind;
    /**
     * Cast anew in each callback: Resources, BillingHelper, ArrayPool, MineTabActivity or
     * WallpaperTabActivity.
     */
    public final Object target;

    public ResourceEncoderListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Resource transcode(Resource resource, Options encodeOptions) {
        // A null resource yields null rather than a wrapped drawable.
        if (resource != null)
            return LazyBitmapDrawableResource.obtain((Resources) target, resource);
        return null;
    }

    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult result, java.util.List arrayList) {
        int responseCode = result.getResponseCode();
        arrayList.size();
        // The purchase list is cleared and refilled while holding its own lock, so code locking
        // the same list never sees it half-replaced. The outer listener is called only after the
        // lock is released.
        synchronized (((BillingHelper) target).purchaseState.purchases) {
            ((BillingHelper) target).purchaseState.purchases.clear();
            ((BillingHelper) target).purchaseState.purchases.addAll(arrayList);
        }
        ((BillingHelper) target).listener.onPurchasesUpdated(result, arrayList);
    }

    @Override
    public boolean encode(Object data, File file, Options encodeOptions) {
        InputStream stream = (InputStream) data;
        // Borrows a 64 KiB byte array from the pool. Every exit path gives it back with put,
        // including the IOException path and the rethrow path.
        byte[] buffer = ((ArrayPool) target).get(65536, byte[].class);
        boolean result = false;
        OutputStream outputStream = null;
        try {
            try {
                outputStream = new FileOutputStream(file);
                // Copies chunk by chunk until read returns -1, writing only the bytes actually
                // read each time.
                while (true) {
                    int read = stream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.close();
                result = true;
            } catch (IOException e) {
                Log.isLoggable("StreamEncoder", Log.DEBUG);
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e2) {
                    }
                }
                ((ArrayPool) target).put(buffer);
                // On an IOException this returns false, because result is still false; the file
                // may be left partly written.
                return result;
            }
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e3) {
                }
            }
            ((ArrayPool) target).put(buffer);
            // Any other Throwable is rethrown after the stream is closed and the buffer returned.
            throw th;
        }
        try {
            outputStream.close();
        } catch (IOException e) {
        }
        ((ArrayPool) target).put(buffer);
        return true;
    }

    @Override
    public void onComplete() {
        // kind 0 selects tab 2 on a MineTabActivity; any other kind expects a
        // WallpaperTabActivity.
        switch (kind) {
            case 0:
                MineTabActivity mineTabActivity = (MineTabActivity) target;
                mineTabActivity.onTabSelected(2);
                break;
            default:
                WallpaperTabActivity wallpaperTabActivity = (WallpaperTabActivity) target;
                wallpaperTabActivity.onTabSelected(2);
                break;
        }
    }
}
