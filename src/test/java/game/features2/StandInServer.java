package game.features2;

import app.context.AppHelper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/** The game's business server on 127.0.0.1: each path answers the posted JSON; the app is pointed at it. */
final class StandInServer implements AutoCloseable {
    final Map<String, JsonObject> received = new ConcurrentHashMap<>();
    private final HttpServer server;

    StandInServer(Map<String, Function<JsonObject, String>> answers) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (Map.Entry<String, Function<JsonObject, String>> answer : answers.entrySet()) {
            server.createContext(answer.getKey(), exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                received.put(answer.getKey(), request);
                byte[] response = answer.getValue().apply(request).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, response.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(response);
                }
            });
        }
        server.start();
        AppHelper.putConfigString("SERVER_URL", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
