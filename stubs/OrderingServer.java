// Stand-in for the ordering server (SERVER_URL in FrontPageFragment), which can't be had here: on 127.0.0.1 it serves
// a store's layout JSON, read from a file, at the layout path, and the images that the layout names from that file's folder.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class OrderingServer {
    public static final String LAYOUT_PATH = "/order/store/app_use-android/u-embed/mobileFetch-app_layout/log-yes/";

    public static HttpServer start(int port, Path layout) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = path.equals(LAYOUT_PATH) ? layout
                    : path.lastIndexOf('/') == 0 && Files.isRegularFile(layout)
                    && new String(Files.readAllBytes(layout), StandardCharsets.UTF_8).contains(path)
                    ? layout.resolveSibling(path.substring(1)) : null;
            if (file == null || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
