/*
 * Glide ModelLoader with two modes chosen by kind: 0 turns a GlideUrl into load data fetched by
 * StreamFetcher over the delegate HTTP client; any other kind turns a String path or URI into a
 * Uri and passes it to the delegate ModelLoader. handles accepts every model in both modes, so in
 * String mode buildLoadData returns null for empty input or a Uri the delegate declines.
 */
package app.loader;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.GlideUrl;

public final class UriModelLoader implements ModelLoader {
    public final Object delegate;
    public final int kind;

    public UriModelLoader(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override // ModelLoader
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        switch (this.kind) {
            case 0:
                GlideUrl url = (GlideUrl) model;
                // The GlideUrl is both the cache key and the fetch target.
                return new LoadData(url, new StreamFetcher((okhttp3.Call.Factory) this.delegate, url));
            default:
                String uriString = (String) model;
                boolean isEmpty = TextUtils.isEmpty(uriString);
                LoadData loadData = null;
                Uri uri = null;
                if (!isEmpty) {
                    if (uriString.charAt(0) == '/') {
                        uri = Uri.fromFile(new File(uriString));
                    } else {
                        Uri parsed = Uri.parse(uriString);
                        uri = parsed.getScheme() == null ? Uri.fromFile(new File(uriString)) : parsed;
                    }
                }
                if (uri != null) {
                    ModelLoader uriLoader = (ModelLoader) this.delegate;
                    if (uriLoader.handles(uri)) {
                        return uriLoader.buildLoadData(uri, width, height, options);
                    }
                }
                return loadData;
        }
    }

    @Override // ModelLoader
    public final boolean handles(Object model) {
        switch (this.kind) {
            case 0:
                GlideUrl url = (GlideUrl) model;
                return true;
            default:
                String uriString = (String) model;
                return true;
        }
    }
}
