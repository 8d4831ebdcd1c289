/*
 * Stand-in for the beat feed server (PredefineActivity.URL), which is not on this machine.
 * It serves the files of stubs/feed/files over plain HTTP on a local port and points the JVM's
 * http.proxyHost/http.proxyPort at itself, so the app's requests to the feed's host arrive here.
 */
package feedserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FeedServer {

    private static HttpServer server;

    /** Starts the server once per JVM and routes plain-HTTP requests through it. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        final Path root = Paths.get("stubs", "feed", "files").toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }
}
