// Stand-in for the Facebook Audience Network SDK (no registry serves it): only what the app calls.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view an ad's media is shown in. Its API comes from the SDK's loader; the stand-in's API
 * shows nothing (no ad ever fills). Nothing in the app creates one.
 */
public class MediaView extends FrameLayout {
    public Object mAdComponentViewApi;
    public Api mMediaViewApi;
    public final ConstructorParams mConstructorParams;

    public MediaView(Context context) {
        super(context);
        mConstructorParams = new ConstructorParams(context);
    }

    public void attachAdComponentViewApi(Object api) {
        mAdComponentViewApi = api;
    }

    /** The media API: it sets itself up on the view it is given. */
    public interface Api {
        void initialize(ConstructorParams params, MediaView view);
    }

    public static final class ConstructorParams {
        private final Context context;

        public ConstructorParams(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
