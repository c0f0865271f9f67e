package app.loader;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import m0.h_2;

import t0.e0_2;
import t0.f0_2;
import t0.v;

/**
 * kind 0 wraps a URL in a StreamFetcher; any other kind turns a string into a Uri and hands it to
 * the delegate loader.
 */
public final class UriModelLoader implements f0_2 {
    public final Object delegate;
    public final int kind;

    public UriModelLoader(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override // t0.f0_2
    public final e0_2 a(Object obj, int width, int height, h_2 options) {
        switch (this.kind) {
            case 0:
                v url = (v) obj;
                return new e0_2(url, new StreamFetcher((x6.e_2) this.delegate, url));
            default:
                String str = (String) obj;
                boolean isEmpty = TextUtils.isEmpty(str);
                e0_2 loadData = null;
                Uri uri = null;
                if (!isEmpty) {
                    if (str.charAt(0) == '/') {
                        uri = Uri.fromFile(new File(str));
                    } else {
                        Uri parse = Uri.parse(str);
                        uri = parse.getScheme() == null ? Uri.fromFile(new File(str)) : parse;
                    }
                }
                if (uri != null) {
                    f0_2 uriLoader = (f0_2) this.delegate;
                    if (uriLoader.b(uri)) {
                        return uriLoader.a(uri, width, height, options);
                    }
                }
                // Null when the string is empty or the delegate rejects the Uri.
                return loadData;
        }
    }

    @Override // t0.f0_2
    public final boolean b(Object obj) {
        switch (this.kind) {
            case 0:
                v url = (v) obj;
                return true;
            default:
                String str = (String) obj;
                return true;
        }
    }
}
