/*
 * Stand-in for the Hypixel API, a game's server: HTTPS on this machine's loopback address,
 * answering GET /v2/player?uuid=<uuid without dashes> from a players file. A request without the
 * right API-Key header gets 403 and a cause, as the real one does.
 */
package host;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class HypixelApiServer {
    private HypixelApiServer() {
    }

    /** Usage: HypixelApiServer <players.json> <API key> <keystore.p12> <keystore password> */
    public static void main(String[] args) throws Exception {
        start(443, new File(args[2]), args[3].toCharArray(), players(new File(args[0]), args[1]));
        System.out.println("Hypixel API stand-in listening on port 443.");
    }

    /** Serves the handler over HTTPS with the keystore's certificate. */
    public static HttpsServer start(int port, File keystore, char[] password, HttpHandler handler) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", handler);
        server.start();
        return server;
    }

    /** The players file maps each UUID without dashes to its player record. */
    public static HttpHandler players(File playersFile, final String apiKey) throws IOException {
        final JsonObject players;
        try (Reader reader = new InputStreamReader(new FileInputStream(playersFile), StandardCharsets.UTF_8)) {
            players = new JsonParser().parse(reader).getAsJsonObject();
        }
        return new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                if (!apiKey.equals(exchange.getRequestHeaders().getFirst("API-Key"))) {
                    respond(exchange, 403, "{\"success\":false,\"cause\":\"Invalid API key\"}");
                    return;
                }
                if (!"/v2/player".equals(exchange.getRequestURI().getPath())) {
                    respond(exchange, 404, "{\"success\":false,\"cause\":\"Not found\"}");
                    return;
                }
                String query = exchange.getRequestURI().getQuery();
                // A query without uuid= leaves the pattern unmatched, so the whole query becomes
                // the lookup key and the answer is success with a null player, where the real API
                // refuses a request that lacks a uuid.
                String uuid = query == null ? "" : query.replaceFirst("^(.*&)?uuid=([^&]*).*$", "$2");
                JsonObject answer = new JsonObject();
                answer.addProperty("success", true);
                answer.add("player", players.has(uuid) ? players.get(uuid) : JsonNull.INSTANCE);
                respond(exchange, 200, answer.toString());
            }
        };
    }

    /**
     * Only Content-Type is set here, and nothing is ever throttled with a 429; the real API also
     * sends RateLimit headers with each answer to a keyed request.
     */
    public static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
