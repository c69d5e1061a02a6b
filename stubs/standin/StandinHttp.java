/*
 * Part of the stand-in servers (see OrderServer): reading a request's query or form, opening its ENCODE_DATA the way
 * the app's CryptoUtil.encryptWithJni / encryptWithJniAlt made it (AES with UserAppEnv.getCipherKey, the sign being
 * the upper-case MD5 of the plain text) and writing an answer.
 */
package standin;

import app.util.CipherUtil;
import app.util.CryptoUtil;

import com.common.common.UserAppEnv;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class StandinHttp {
    private StandinHttp() {
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static Map<String, String> query(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        return form(query == null ? "" : query);
    }

    /** The pairs of "k1=v1&k2=v2", URL-decoded. */
    static Map<String, String> form(String text) {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The plain text of ENCODE_DATA, or null when it cannot be opened or does not match its sign. */
    static String open(String encodeData, String sign) {
        String plain = CipherUtil.decrypt(encodeData, UserAppEnv.getCipherKey(), null);
        try {
            return plain != null && CryptoUtil.md5HexOfString(plain).equals(sign) ? plain : null;
        } catch (Exception e) {
            return null;
        }
    }

    static String md5(String text) {
        try {
            return CryptoUtil.md5HexOfString(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers with the status and the text; no text (null) sends no body. */
    static void reply(HttpExchange exchange, int status, String text) throws IOException {
        if (text == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
