/*
 * Serves bytes that tests supply over HTTP on the loopback address, so the app's downloads run
 * against local data. A test puts bodies into files by request path, points a URL constant at
 * url(path), reads requested afterwards, and stops the server with close.
 */
package com.welrovan.wallpapers.callscreen;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** An HTTP server on 127.0.0.1 that serves the bytes a test gives it and 404 for anything else. */
class TestServer implements AutoCloseable {
    /**
     * Both collections are concurrent because the handler runs on the server's own thread while
     * the test thread fills files and reads requested.
     */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final List<String> requested = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    TestServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            byte[] body = files.get(path);
            // A length of -1 sends a 404 with no body at all.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
