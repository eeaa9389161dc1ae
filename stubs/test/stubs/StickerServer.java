package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the sticker server, which can't be had here: serves the sticker images in
 * stubs/stickers over HTTP at the address the app's sticker_server_url setting names (this
 * machine), for the tests and the start command.
 */
public class StickerServer {
    private static final Path STICKERS = Paths.get("stubs", "stickers");
    private static HttpServer server;

    /** Serves at address, unless this JVM already does. */
    public static synchronized void start(String address) throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(address);
        try {
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        } catch (BindException alreadyServing) {
            return;
        }
        server.createContext(uri.getPath(), exchange -> {
            Path file = STICKERS.resolve(exchange.getRequestURI().getPath().substring(uri.getPath().length()));
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** Stops serving, as when the sticker server is out of reach. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
