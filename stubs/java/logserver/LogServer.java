// Stand-in for the maker's log server (it can't be had here): see README.
package logserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/** Takes each upload at the address of es_mno_log_url, appends it to a file, prints it, answers 200. */
public class LogServer {

    public static final int PORT = 8087;

    public static HttpServer start(final Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/log", exchange -> {
            String upload = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (LogServer.class) {
                Files.write(file, (upload + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            System.out.println("upload received: " + upload);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Path file = Paths.get(args.length > 0 ? args[0] : "uploads.log").toAbsolutePath();
        start(file);
        System.out.println("log server on http://localhost:" + PORT + "/log, appending to " + file);
    }
}
