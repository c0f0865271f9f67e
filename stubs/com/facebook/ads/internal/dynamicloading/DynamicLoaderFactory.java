// Stand-in for the Facebook Audience Network SDK (no registry serves it): only what the app calls.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

import com.facebook.ads.MediaView;

/** Gives the SDK's view APIs. The stand-in's media API adds nothing to its view. */
public final class DynamicLoaderFactory {
    private DynamicLoaderFactory() {
    }

    public static Loader makeLoader(Context context) {
        return new Loader();
    }

    public static final class Loader {
        public MediaView.Api createMediaViewApi() {
            return new MediaView.Api() {
                @Override
                public void initialize(MediaView.ConstructorParams params, MediaView view) {
                }
            };
        }
    }
}
