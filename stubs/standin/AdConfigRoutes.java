/*
 * Stand-in for the ad configuration server (biz HostConstants.ADSCFG; the app's default host
 * https://adscfg.example:8600 is a placeholder), served by standin.OrderServer under /AdsCfgServ/: the route
 * GET /AdsCfgServ/app/getAdzCfg.do?cfgVer=..&ENCODE_DATA=.. that ads.config.AdConfigManager requests. The request's
 * ENCODE_DATA is decrypted with the app's own key (UserAppEnv.getCipherKey, CryptoUtil.desDecrypt); the answer is
 * encrypted the way NetConfigManager.getDecryptConfig decrypts it (CryptoUtil.encryptWithJni: the same key, AES,
 * Base64). The server answers from the configs the ad operations console published (publish(..)): for the request's
 * appId it sends code "0" with the whole config when the app's cfgVer differs, code "1" (unchanged) when it is the
 * same, and code "2" when it has no config for that appId; the country is the one the request carried.
 */
package standin;

import app.util.CryptoUtil;

import com.common.common.UserAppEnv;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdConfigRoutes {
    /** appId -> the published config */
    private static final Map<String, JsonObject> configs = new HashMap<>();
    /** the decrypted parameters of every config request, oldest first */
    private static final List<Map<String, String>> requests = new ArrayList<>();

    private AdConfigRoutes() {
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.endsWith("/getAdzCfg.do")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String data = query.get("ENCODE_DATA");
        String plain = data == null ? null : CryptoUtil.desDecrypt(UserAppEnv.getCipherKey(), data);
        if (plain == null) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        Map<String, String> params = form(plain);
        String answer = CryptoUtil.encryptWithJni(answer(query.get("cfgVer"), params).toString());
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized JsonObject answer(String cfgVer, Map<String, String> params) {
        requests.add(params);
        String appId = params.getOrDefault("appId", "");
        String country = params.getOrDefault("country", "");
        JsonObject config = configs.get(appId);
        JsonObject out;
        if (config == null) {
            out = new JsonObject();
            out.addProperty("code", "2");
            out.addProperty("appId", appId);
            out.addProperty("cfgVer", cfgVer == null ? "" : cfgVer);
            out.addProperty("msg", "no config for this appId");
            return out;
        }
        String version = config.get("cfgVer").getAsString();
        if (version.equals(cfgVer)) {
            out = new JsonObject();
            out.addProperty("code", "1");
            out.addProperty("appId", appId);
            out.addProperty("cfgVer", version);
        } else {
            out = config.deepCopy();
            out.addProperty("code", "0");
        }
        out.addProperty("country", country);
        return out;
    }

    /** The ad operations console publishes a config (JSON in the format of the app's AdzConfig.json) for its appId. */
    public static synchronized void publish(String configJson) {
        JsonObject config = JsonParser.parseString(configJson).getAsJsonObject();
        configs.put(config.get("appId").getAsString(), config);
    }

    /** The decrypted parameters of each config request received so far, oldest first. */
    public static synchronized List<Map<String, String>> requests() {
        return new ArrayList<>(requests);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
