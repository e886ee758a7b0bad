/*
 * Stand-in for the JSON bin service that RemoteJsonTask reads (GET /b/<id>/latest with a secret-key header), which
 * can't be reached here. Plain JDK. It keeps bins as files, data/bins/<id>.json, and answers with the stored
 * document: 401 without a secret-key header, 404 for an unknown bin. It also serves the image files of
 * data/images that the bins name. Run: java stubs/jsonbin/BinServer.java [port, default 8089] [data folder].
 */
package jsonbin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class BinServer {

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/b/", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            // Only the presence of the header is checked, so any key value passes here, whereas
            // the hosted service answers 401 for a key it does not accept.
            if (exchange.getRequestHeaders().getFirst("secret-key") == null) {
                send(exchange, 401, "{\"message\":\"a secret-key header is required\"}");
            } else if (parts.length == 4 && parts[3].equals("latest")) {
                sendFile(exchange, data.resolve("bins").resolve(parts[2] + ".json"), "application/json");
            } else {
                send(exchange, 404, "{\"message\":\"bin not found\"}");
            }
        });
        server.createContext("/images/", exchange -> sendFile(exchange,
                data.resolve("images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName()), "image/png"));
        server.start();
        return server;
    }

    private static void sendFile(HttpExchange exchange, Path file, String type) throws IOException {
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "{\"message\":\"not found\"}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        send(exchange, 200, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("JSON bin stand-in on http://127.0.0.1:" + port);
    }
}
