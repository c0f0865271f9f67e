/*
 * Reacts to an image load for one of two screens chosen by kind. Kind 0 expects a
 * ThemeApplyActivity, whose background is blurred from the loaded bitmap. Any other kind expects a
 * WallpaperSetActivity, whose loading view is hidden once the load succeeds or fails. into wraps
 * this object in a Glide CustomTarget that shows the image in an ImageView and forwards results
 * here.
 */
package app.dispatch;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import app.ads.ActivityUtil;
import request.ResourceCallback;

public final class ThumbnailLoadCallback implements ResourceCallback {
    public final int kind;
    /**
     * Cast to ThemeApplyActivity or WallpaperSetActivity according to kind.
     */
    public final AppCompatActivity activity;

    public ThumbnailLoadCallback(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private final void onLoadStarted() {
    }

    private final void onLoadCleared() {
    }

    @Override
    public final void onLoadFailed() {
        // A failed load hides the Set screen's loading view; the Apply screen keeps its background.
        switch (kind) {
            case 0:
                return;
            default:
                ((WallpaperSetActivity) activity).loadingView.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final void onResourceReady(Object resource) {
        Drawable drawable = (Drawable) resource;
        switch (kind) {
            case 0:
                // Only BitmapDrawable results are blurred; any other drawable type leaves the
                // background as it was.
                if (drawable instanceof BitmapDrawable) {
                    ActivityUtil.setBlurBackground(((BitmapDrawable) drawable).getBitmap(),
                            ((ThemeApplyActivity) activity).backgroundView);
                }
                break;
            default:
                ((WallpaperSetActivity) activity).loadingView.setVisibility(View.GONE);
                break;
        }
    }

    /** The Glide target of both screens: the loaded image shows in view, then comes here. */
    public CustomTarget<Drawable> into(final ImageView view) {
        return new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The image is set before forwarding, so the view shows it even when the forwarded
                // call only hides the loading view.
                view.setImageDrawable(resource);
                ThumbnailLoadCallback.this.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ThumbnailLoadCallback.this.onLoadFailed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // On clear, the placeholder replaces the image, so the view stops showing a
                // resource Glide has released.
                view.setImageDrawable(placeholder);
            }
        };
    }
}
