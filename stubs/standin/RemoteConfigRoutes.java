/*
 * Stand-in for the online config server (biz HostConstants.REMOTECFG; the app's default https://config-api.example:8608
 * is a placeholder) and for its CDN (HostConstants.CDN, default https://config-cdn.example): point the system
 * properties "host.remotecfg" and "host.cdn" at OrderServer.start().
 * - obtain: opens the request (ENCODE_DATA and sign, as OnlineConfigManager sends them) and answers the parameters the
 *   operator published, with the server time and zone, the hash of the parameters ("resultCache":"same" when the app
 *   already holds that hash), the A/B payloads and the parameters kept as CDN files, encrypted the way the app
 *   decrypts (CipherUtil with the app's placeholder key and IV).
 * - callback: keeps the A/B payload the app reports back and answers code 0000, encrypted the same way.
 * - oss/<key>: the content of a file parameter, plain.
 * What the operator publishes is told to it through the static methods at the end.
 */
package standin;

import app.util.CipherUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class RemoteConfigRoutes {
    private static final String OBTAIN = "/DbtRemoteConfig/getParameter/obtain";
    private static final String CALLBACK = "/DbtRemoteConfig/getParameter/callback";
    private static final String OSS = "/DbtRemoteConfig/oss/";
    private static final String SERVER_ZONE = "Asia/Shanghai";

    private static final Map<String, String> params = new TreeMap<>();
    /** parameter key -> content of the file the parameter points to */
    private static final Map<String, String> files = new TreeMap<>();
    /** parameter key -> the A/B payload the app reports back once the game reads the parameter */
    private static final Map<String, String> abTests = new TreeMap<>();
    private static final List<JsonObject> requests = new ArrayList<>();
    private static final List<String> callbacks = new ArrayList<>();
    private static int failures;
    private static int attempts;

    private RemoteConfigRoutes() {
    }

    public static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith(OSS)) {
                String content = file(path.substring(OSS.length()));
                StandinHttp.reply(exchange, content == null ? 404 : 200, content);
                return;
            }
            Map<String, String> query = StandinHttp.query(exchange);
            String plain = StandinHttp.open(query.get("ENCODE_DATA"), query.get("sign"));
            JsonObject answer;
            if (OBTAIN.equals(path)) {
                answer = obtain(plain);
            } else if (CALLBACK.equals(path)) {
                answer = callback(plain);
            } else {
                StandinHttp.reply(exchange, 404, null);
                return;
            }
            if (answer == null) {
                StandinHttp.reply(exchange, 503, null);
                return;
            }
            StandinHttp.reply(exchange, 200, CipherUtil.encrypt(answer.toString(),
                    "YOUR_AES_KEY_HERE", "0000000000000000"));
        } catch (RuntimeException e) {
            System.err.println("RemoteConfigRoutes " + path + ": " + e);
            StandinHttp.reply(exchange, 500, null);
        }
    }

    /** The answer to an obtain request, or null while the server is down. */
    private static synchronized JsonObject obtain(String plain) {
        attempts++;
        if (failures > 0) {
            failures--;
            return null;
        }
        JsonObject answer = new JsonObject();
        if (plain == null) {
            answer.addProperty("code", "1001");
            answer.addProperty("msg", "undecodable request");
            return answer;
        }
        JsonObject request = JsonParser.parseString(plain).getAsJsonObject();
        requests.add(request);
        JsonObject values = new JsonObject();
        params.forEach(values::addProperty);
        JsonArray fileKeys = new JsonArray();
        for (String key : files.keySet()) {
            values.addProperty(key, OSS + key);
            fileKeys.add(key);
        }
        String hash = StandinHttp.md5(values.toString() + files.values());
        JsonElement cacheCode = request.get("cache_code");
        boolean same = cacheCode != null && hash.equals(cacheCode.getAsString());
        answer.addProperty("code", "0000");
        answer.addProperty("unixTimeStamp", System.currentTimeMillis());
        answer.addProperty("zoneTime", "GMT" + ZoneId.of(SERVER_ZONE).getRules().getOffset(Instant.now()).getId());
        answer.addProperty("resultHashCode", hash);
        if (same) {
            JsonObject cached = new JsonObject();
            cached.addProperty("resultCache", "same");
            answer.add("paramValueMap", cached);
        } else {
            answer.add("paramValueMap", values);
            if (fileKeys.size() > 0) {
                answer.add("ossUrlParam", fileKeys);
            }
        }
        if (!abTests.isEmpty()) {
            JsonObject ab = new JsonObject();
            abTests.forEach(ab::addProperty);
            answer.add("abValueMap", ab);
        }
        return answer;
    }

    private static synchronized JsonObject callback(String plain) {
        JsonObject answer = new JsonObject();
        if (plain == null) {
            answer.addProperty("code", "1001");
        } else {
            callbacks.add(plain);
            answer.addProperty("code", "0000");
        }
        return answer;
    }

    private static synchronized String file(String key) {
        return files.get(key);
    }

    /* ---- what the operator publishes ---- */

    /** Publishes a parameter for every app asking from now on. */
    public static synchronized void param(String key, String value) {
        params.put(key, value);
    }

    /** Publishes a parameter whose value the app fetches as a file from the CDN. */
    public static synchronized void fileParam(String key, String content) {
        files.put(key, content);
    }

    /** The parameter takes part in an A/B test: the app reports this payload back when the game first reads it. */
    public static synchronized void abTest(String key, String payload) {
        abTests.put(key, payload);
    }

    /** The next obtain requests find the server unavailable (HTTP 503). */
    public static synchronized void failObtains(int times) {
        failures = times;
    }

    /** The obtain requests that reached the server, answered or not. */
    public static synchronized int attempts() {
        return attempts;
    }

    /** The opened obtain requests answered so far. */
    public static synchronized List<JsonObject> requests() {
        return new ArrayList<>(requests);
    }

    /** The A/B payloads the apps reported back. */
    public static synchronized List<String> callbacks() {
        return new ArrayList<>(callbacks);
    }
}
