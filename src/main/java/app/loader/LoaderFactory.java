package app.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import t0.b0;
import t0.f0_2;
import t0.g0_2;
import t0.o0_2;
import t0.q0_2;
import t0.u0_2;
import t0.w0_2;
import t0.x0_2;

import x6.a0_2;
import x6.e_2;
import x6.z_2;

/**
 * One factory class for several loaders: kind chooses what a() builds, and data must hold the
 * matching object.
 */
public final class LoaderFactory implements g0_2, w0_2 {
    public static volatile a0_2 sharedClient;
    public final Object data;
    public int kind;

    /**
     * Double-checked lazy init on a volatile field, so every no-arg factory shares a single client
     * built once.
     */
    private static a0_2 getSharedClient() {
        if (sharedClient == null) {
            synchronized (LoaderFactory.class) {
                try {
                    if (sharedClient == null) {
                        sharedClient = new a0_2(new z_2());
                    }
                } finally {
                }
            }
        }
        return sharedClient;
    }

    @Override // t0.g0_2
    public final f0_2 a(o0_2 factory) {
        // kind 0 needs an HTTP client in data, 1 a Context, 2 Resources; any other value uses this
        // factory itself, whose b() needs a ContentResolver.
        switch (this.kind) {
            case 0:
                return new UriModelLoader((e_2) this.data, 0);
            case 1:
                return new b0((Context) this.data, 0);
            case 2:
                return new q0_2((Resources) this.data, u0_2.b);
            default:
                return new x0_2(this);
        }
    }

    @Override // t0.w0_2
    public final n0.e_2 b(Uri uri) {
        return new n0.a_2((ContentResolver) this.data, uri, 1);
    }

    public LoaderFactory(Object obj, int i) {
        this.kind = i;
        this.data = obj;
    }

    public LoaderFactory() {
        this(getSharedClient(), 0);
    }
}
