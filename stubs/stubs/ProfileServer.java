package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the profile server the app uploads vehicle profiles to (a server that cannot be
 * had here), on the JDK's HTTP server at 127.0.0.1. POST /upload takes the JSON the app sends,
 * checks that it is an upload request (uploadMeta with exportedAtUtc, appVersion and
 * schemaVersion; a profile with id and name) and that X-Client-Id is present, stores each accepted
 * profile as a file named by X-File-Name in its folder and answers {"status":"ok","message":...};
 * malformed JSON or a missing field answers 400 with {"status":"error","message":...}.
 * Start it with: mvn -B -q test-compile exec:exec@profile-server (port 8080, folder target/profiles).
 */
public final class ProfileServer implements AutoCloseable {
    private final HttpServer server;
    public final File folder;

    public ProfileServer(int port, File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/upload", this::upload);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void upload(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "error", "POST only");
                return;
            }
            String clientId = exchange.getRequestHeaders().getFirst("X-Client-Id");
            if (clientId == null || clientId.isEmpty()) {
                answer(exchange, 400, "error", "Missing X-Client-Id");
                return;
            }
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject request = new JSONObject(body);
            JSONObject meta = request.getJSONObject("uploadMeta");
            meta.getString("exportedAtUtc");
            meta.getString("appVersion");
            meta.getInt("schemaVersion");
            JSONObject profile = request.getJSONObject("profile");
            String id = profile.getString("id");
            String name = profile.getString("name");
            String fileName = exchange.getRequestHeaders().getFirst("X-File-Name");
            String safe = (fileName != null && !fileName.isEmpty() ? fileName : id).replaceAll("[^A-Za-z0-9_.-]", "_");
            Files.write(new File(folder, safe.endsWith(".json") ? safe : safe + ".json").toPath(), profile.toString().getBytes(StandardCharsets.UTF_8));
            answer(exchange, 200, "ok", "Stored profile " + name);
        } catch (JSONException e) {
            answer(exchange, 400, "error", "Bad upload request: " + e.getMessage());
        }
    }

    private static void answer(HttpExchange exchange, int code, String status, String message) throws IOException {
        String json = "{\"status\":" + JSONObject.quote(status) + ",\"message\":" + JSONObject.quote(message) + "}";
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "target/profiles");
        ProfileServer server = new ProfileServer(port, folder);
        System.out.println("Profile server on http://127.0.0.1:" + server.port() + "/upload, storing in " + folder.getAbsolutePath());
    }
}
