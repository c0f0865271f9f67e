/*
 * Glide model-loader factories and the shared OkHttp client for network image loads. The
 * no-argument constructor picks kind 0 with one lazily created OkHttpClient, so build returns a
 * UriModelLoader that creates a StreamFetcher per request over that client. Other kinds hand
 * Glide's own loaders a Context or Resources, or wrap this factory in a UriLoader that calls back
 * into build(Uri) for each content URI.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.bumptech.glide.load.model.UriLoader;
import com.bumptech.glide.load.model.stream.MediaStoreImageThumbLoader;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * One factory class for several loaders: kind chooses what build() builds, and data must hold the
 * matching object.
 */
public final class LoaderFactory implements ModelLoaderFactory, UriLoader.LocalUriFetcherFactory {
    /**
     * Volatile so a thread that sees the field set also sees a fully built client under the
     * double-checked lock below.
     */
    public static volatile OkHttpClient sharedClient;
    public final Object data;
    public int kind;

    private static OkHttpClient getSharedClient() {
        if (sharedClient == null) {
            synchronized (LoaderFactory.class) {
                try {
                    // Checked again inside the lock so two threads racing here create only one
                    // client.
                    if (sharedClient == null) {
                        sharedClient = new OkHttpClient();
                    }
                } finally {
                }
            }
        }
        return sharedClient;
    }

    @Override // ModelLoaderFactory
    public final ModelLoader build(MultiModelLoaderFactory factory) {
        // kind 0 needs an HTTP client in data, 1 a Context, 2 Resources; any other value uses this
        // factory itself, whose build(Uri) needs a ContentResolver.
        switch (this.kind) {
            case 0:
                return new UriModelLoader((Call.Factory) this.data, 0);
            case 1:
                return new MediaStoreImageThumbLoader((Context) this.data);
            case 2:
                return new ResourceLoader((Resources) this.data, UnitModelLoader.getInstance());
            default:
                return new UriLoader(this);
        }
    }

    @Override // ModelLoaderFactory
    public final void teardown() {
    }

    @Override // UriLoader.LocalUriFetcherFactory
    public final DataFetcher build(Uri uri) {
        // Only valid when data is a ContentResolver; a factory built with an HTTP client would
        // fail the cast here.
        return new StreamLocalUriFetcher((ContentResolver) this.data, uri);
    }

    public LoaderFactory(Object obj, int i) {
        this.kind = i;
        this.data = obj;
    }

    public LoaderFactory() {
        this(getSharedClient(), 0);
    }
}
