package pay;

import app.context.AppHelper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A server on 127.0.0.1 that answers each path with a fixed JSON body ({"code":"0"} for other paths) and keeps the
 * last request body of each path. The pay order server's answers are AES-encrypted the way PayNetUtil decrypts them.
 */
final class StandInServer implements AutoCloseable {
    private static final String OK = "{\"code\":\"0\",\"msg\":\"\"}";

    final Map<String, String> received = new ConcurrentHashMap<>();
    private final Map<String, String> answers;
    private final HttpServer server;

    /** The pay order server; the pay module is pointed at it through the system property host.pay. */
    static StandInServer orderServer(Map<String, String> answers) throws Exception {
        StandInServer s = new StandInServer(answers, true);
        System.setProperty("host.pay", s.url());
        return s;
    }

    /** The game's business server (AppServerRequest), pointed at through the SERVER_URL setting. */
    static StandInServer appServer(Map<String, String> answers) throws Exception {
        StandInServer s = new StandInServer(answers, false);
        AppHelper.putConfigString("SERVER_URL", s.url());
        return s;
    }

    private StandInServer(Map<String, String> answers, boolean encrypt) throws Exception {
        this.answers = new ConcurrentHashMap<>(answers);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            received.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String answer = this.answers.getOrDefault(path, OK);
            byte[] response = (encrypt ? encrypt(answer) : answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, response.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response);
            }
        });
        server.start();
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static String encrypt(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("REPLACE_AES_KEY_".getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("0000000000000000".getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
