package app.loader;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.GlideUrl;

/**
 * kind 0 wraps a URL in a StreamFetcher; any other kind turns a string into a Uri and hands it to
 * the delegate loader.
 */
public final class UriModelLoader implements ModelLoader {
    public final Object delegate;
    public final int kind;

    public UriModelLoader(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override // ModelLoader
    public final LoadData buildLoadData(Object obj, int width, int height, Options options) {
        switch (this.kind) {
            case 0:
                GlideUrl url = (GlideUrl) obj;
                return new LoadData(url, new StreamFetcher((okhttp3.Call.Factory) this.delegate, url));
            default:
                String str = (String) obj;
                boolean isEmpty = TextUtils.isEmpty(str);
                LoadData loadData = null;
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
                    ModelLoader uriLoader = (ModelLoader) this.delegate;
                    if (uriLoader.handles(uri)) {
                        return uriLoader.buildLoadData(uri, width, height, options);
                    }
                }
                // Null when the string is empty or the delegate rejects the Uri.
                return loadData;
        }
    }

    @Override // ModelLoader
    public final boolean handles(Object obj) {
        switch (this.kind) {
            case 0:
                GlideUrl url = (GlideUrl) obj;
                return true;
            default:
                String str = (String) obj;
                return true;
        }
    }
}
