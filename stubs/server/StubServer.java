// Stand-in for the app's servers (theme config feed, online wallpapers, weather, feedback, featured art,
// recommendations), which the code doesn't name.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the files under stubs/data/ (read from the class path) by their path, and keeps what is posted: a GET
 * of a path that has no file answers the bodies posted to it as a JSON array. The app reads its base address
 * from the string resource server_base_url.
 */
public final class StubServer {
    public static final int PORT = 8765;
    private static HttpServer server;
    private static final Map<String, List<String>> posts = new HashMap<>();

    /** Starts the server on 127.0.0.1:PORT once; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", StubServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        synchronized (posts) {
            posts.clear();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        byte[] body;
        int code = 200;
        if ("POST".equals(exchange.getRequestMethod())) {
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            synchronized (posts) {
                posts.computeIfAbsent(path, k -> new ArrayList<>()).add(text);
            }
            body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
        } else {
            InputStream in = StubServer.class.getResourceAsStream("/data" + path);
            if (in != null && !path.endsWith("/")) {
                try (InputStream s = in) {
                    body = readAll(s);
                }
            } else {
                List<String> list;
                synchronized (posts) {
                    list = posts.get(path);
                }
                if (list == null) {
                    code = 404;
                    body = new byte[0];
                } else {
                    body = ("[" + String.join(",", list) + "]").getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
