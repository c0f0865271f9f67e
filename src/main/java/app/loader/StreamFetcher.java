package app.loader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import app.util.AppUtils;

import n0.d;
import n0.e_2;

import t0.v;

import x6.a0_2;
import x6.d0_2;
import x6.e0_2;
import x6.g0_2;
import x6.g_2;
import x6.j0_2;
import x6.u_2;

/**
 * Fetches one URL as an InputStream through the shared HTTP client; each field holds state for a
 * single request.
 */
public final class StreamFetcher implements e_2, g_2 {
    public final x6.e_2 client;
    public d callback;
    public volatile d0_2 call;
    public j0_2 response;
    public j1.e_2 responseStream;
    public final v url;

    public StreamFetcher(x6.e_2 callFactory, v url) {
        this.client = callFactory;
        this.url = url;
    }

    @Override // n0.e_2
    public final Class a() {
        return InputStream.class;
    }

    /**
     * Closes the body stream, then the response, then drops the callback; an IOException from the
     * stream is ignored so the response is still closed.
     */
    @Override // n0.e_2
    public final void b() {
        try {
            InputStream inputStream = this.responseStream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException unused) {
        }
        j0_2 body = this.response;
        if (body != null) {
            body.close();
        }
        this.callback = null;
    }

    public final void handleResponse(g0_2 httpResponse) {
        j0_2 body = httpResponse.g;
        this.response = body;
        int i = httpResponse.c;
        // Only 2xx statuses deliver data; every other status fails the callback with the response
        // message.
        if (i >= 200 && i < 300) {
            AppUtils.checkNotNull(body, "Argument must not be null");
            long contentLength = body.contentLength();
            InputStream byteStream = this.response.byteStream();
            this.responseStream = new j1.e_2(byteStream, contentLength);
            this.callback.e(this.responseStream);
            return;
        }
        this.callback.c(new m0.c_2(httpResponse.d, null));
    }

    @Override // n0.e_2
    public final void cancel() {
        // Reads the volatile field once so the null check and the cancel act on the same call.
        d0_2 currentCall = this.call;
        if (currentCall != null) {
            currentCall.a();
        }
    }

    @Override // n0.e_2
    public final int d() {
        return 2;
    }

    @Override // n0.e_2
    public final void f(com.bumptech.glide.d priority, d dataCallback) {
        g5.b requestBuilder = new g5.b(2);
        requestBuilder.v(this.url.d());
        for (Map.Entry entry : (Set<Map.Entry>) this.url.b.a().entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            e1.e_2 headers = (e1.e_2) requestBuilder.c;
            u_2.a(key);
            u_2.b(value, key);
            headers.a(key, value);
        }
        e0_2 request = requestBuilder.b();
        // The callback is stored before the call is enqueued because the call reports back to this
        // object.
        this.callback = dataCallback;
        a0_2 httpClient = (a0_2) this.client;
        httpClient.getClass();
        this.call = d0_2.e(httpClient, request, false);
        this.call.b(this);
    }
}
