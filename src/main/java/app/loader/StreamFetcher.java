/*
 * Fetches a GlideUrl over HTTP for Glide and hands back the body as an InputStream. loadData
 * copies the URL and headers into an OkHttp request, saves the callback and enqueues the call;
 * OkHttp later calls onResponse or onFailure, which report to that callback. cancel aborts the
 * in-flight call, and Glide's cleanup closes the stream and body once it is done with the data.
 */
package app.loader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import app.util.AppUtils;

import com.bumptech.glide.load.data.DataFetcher.DataCallback;
import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.model.GlideUrl;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.ResponseBody;

public final class StreamFetcher implements DataFetcher, Callback {
    /**
     * Cast to OkHttpClient in loadData, so any other Call.Factory implementation fails there with
     * ClassCastException.
     */
    public final Call.Factory client;
    public DataCallback callback;
    /**
     * Volatile because cancel may run on a different thread from loadData and must see the call
     * just created.
     */
    public volatile Call call;
    /**
     * Kept so cleanup can close the body even when the status was not 2xx and no stream was
     * opened.
     */
    public ResponseBody response;
    public InputStream responseStream;
    public final GlideUrl url;

    public StreamFetcher(Call.Factory callFactory, GlideUrl url) {
        this.client = callFactory;
        this.url = url;
    }

    @Override // DataFetcher
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override // DataFetcher
    public final void cleanup() {
        // The stream is closed before the body and a close failure is ignored, so the body is
        // still closed.
        try {
            InputStream inputStream = this.responseStream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException unused) {
        }
        ResponseBody body = this.response;
        if (body != null) {
            body.close();
        }
        this.callback = null;
    }

    @Override // Callback
    public final void onFailure(Call call, IOException e) {
        this.callback.onLoadFailed(e);
    }

    @Override // Callback
    public final void onResponse(Call call, Response httpResponse) {
        ResponseBody body = httpResponse.body();
        this.response = body;
        int code = httpResponse.code();
        // Only 2xx counts as success; e.g. a 404 becomes an HttpException carrying the message and
        // code 404.
        if (code >= 200 && code < 300) {
            AppUtils.checkNotNull(body, "Argument must not be null");
            // contentLength is -1 when the server sends no length; ContentLengthInputStream uses
            // the length to detect a body cut short.
            long contentLength = body.contentLength();
            InputStream byteStream = this.response.byteStream();
            this.responseStream = com.bumptech.glide.util.ContentLengthInputStream.obtain(byteStream, contentLength);
            this.callback.onDataReady(this.responseStream);
            return;
        }
        this.callback.onLoadFailed(new com.bumptech.glide.load.HttpException(httpResponse.message(), code));
    }

    @Override // DataFetcher
    public final void cancel() {
        Call currentCall = this.call;
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    @Override // DataFetcher
    public final com.bumptech.glide.load.DataSource getDataSource() {
        return com.bumptech.glide.load.DataSource.REMOTE;
    }

    @Override // DataFetcher
    public final void loadData(com.bumptech.glide.Priority priority, DataCallback dataCallback) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.url.toStringUrl());
        for (Map.Entry entry : this.url.getHeaders().entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            requestBuilder.addHeader(key, value);
        }
        Request request = requestBuilder.build();
        // The callback is stored before enqueue so a fast response never finds it unset.
        this.callback = dataCallback;
        OkHttpClient httpClient = (OkHttpClient) this.client;
        this.call = httpClient.newCall(request);
        this.call.enqueue(this);
    }
}
