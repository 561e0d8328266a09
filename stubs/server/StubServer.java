/*
 * Serves files from a data folder over loopback HTTP; the constructor binds and starts the server,
 * so start returns a running server that answers until stop.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the app's own server, on loopback only. It answers GET /<name> with the data file
 * <name> beside it (update.json, apps.json, adconfig.json, pages/<pack>, icons/<n>.png), and 404
 * for anything else.
 * Run: java stubs/server/StubServer.java [port] [data folder]   (8321 and stubs/server by default)
 */
public class StubServer {

    private final HttpServer server;

    private StubServer(int port, final File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(dataDir, exchange.getRequestURI().getPath());
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static StubServer start(int port, File dataDir) throws IOException {
        return new StubServer(port, dataDir);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8321;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server");
        start(port, dataDir);
        System.out.println("Serving " + dataDir + " on http://localhost:" + port + "/");
    }
}
