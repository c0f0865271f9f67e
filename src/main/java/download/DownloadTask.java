package download;

import java.io.File;
import java.io.IOException;

import app.tasks.UiActionRunnable;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Counts the bytes read from a response body; after each read UiActionRunnable (16, or 17 at the
 * body's end) hands the percent to the ProgressTarget registered under the request's key.
 */
public final class DownloadTask extends ForwardingSource {
    /** What is read: the response body and the key its progress target is registered under. */
    public static final class Request {
        public final ResponseBody body;
        public final String key;

        public Request(ResponseBody body, String key) {
            this.body = body;
            this.key = key;
        }
    }

    public final Request request;
    public long bytesRead;

    public DownloadTask(Request request) {
        super(request.body.source());
        this.request = request;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        if (read != -1) {
            bytesRead += read;
            new UiActionRunnable(this, 16).run();
        } else {
            // the end of the body: completes a download of unknown length
            new UiActionRunnable(this, 17).run();
        }
        return read;
    }

    /** Blocking: downloads url into file (the url is the progress key); false on any failure. */
    public static boolean fetch(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try (Response response = new OkHttpClient().newCall(
                new okhttp3.Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            file.getParentFile().mkdirs();
            try (BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                sink.writeAll(new DownloadTask(new Request(response.body(), url)));
            }
            return part.renameTo(file);
        } catch (IOException e) {
            part.delete();
            return false;
        }
    }
}
