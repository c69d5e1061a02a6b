/*
 * Stand-in for the account server (biz HostConstants.ACCOUNT; the app's default https://account.example:8630 is a
 * placeholder): point the system property "host.account" at OrderServer.start(). POST /account/<route> with a JSON
 * body (AppServerRequest's, with dbtId) answers {"code":"0","msg":"","data":...}. Accounts are made by the first login
 * of an identity (type and openId; a tourist's openId is the device's dbtId) and keep their identities and per-key
 * data; a login answers a token the other routes need. A request carrying "code" proves its openId with the union code
 * the server last sent there (/account/unionCode; printed as the message the player reads); identities
 * of the sign-in SDKs come without one and are taken as sent (the real server checks the SDK's token).
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static standin.OrderServer.answer;
import static standin.OrderServer.text;

public final class AccountRoutes {
    private static final Map<String, JsonObject> accounts = new HashMap<>();
    /** type:openId -> userId */
    private static final Map<String, String> identities = new HashMap<>();
    /** token -> userId */
    private static final Map<String, String> tokens = new HashMap<>();
    /** openId -> union code sent there */
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Map<String, String>> data = new HashMap<>();

    private AccountRoutes() {
    }

    public static void handle(HttpExchange exchange) throws IOException {
        JsonObject in = JsonParser.parseString(StandinHttp.body(exchange)).getAsJsonObject();
        StandinHttp.reply(exchange, 200, route(exchange.getRequestURI().getPath(), in).toString());
    }

    private static synchronized JsonObject route(String path, JsonObject in) {
        String type = text(in, "type");
        String openId = "tourist".equals(type) ? text(in, "dbtId") : text(in, "openId");
        if (in.has("code") && !text(in, "code").equals(codes.remove(openId))) {
            return answer("1003", "wrong union code");
        }
        if (openId.isEmpty() && path.matches("/account/(unionCode|login|bind)")) {
            return answer("1002", "no openId");
        } else if (path.equals("/account/unionCode")) {
            codes.put(openId, String.format("%06d", new SecureRandom().nextInt(1000000)));
            System.out.println("== account server: union code " + codes.get(openId) + " sent to " + openId);
            return answer("0", "");
        } else if (path.equals("/account/login")) {
            String userId = identities.computeIfAbsent(type + ":" + openId, key -> newAccount(type, openId));
            String token = UUID.randomUUID().toString();
            tokens.put(token, userId);
            return info(userId, token);
        }
        String token = text(in, "token");
        String userId = tokens.get(token);
        if (userId == null) {
            return answer("1001", "not logged in");
        }
        JsonObject ids = accounts.get(userId).getAsJsonObject("identities");
        Map<String, String> values = data.get(userId);
        String key = text(in, "key");
        switch (path) {
            case "/account/bind":
                String owner = identities.get(type + ":" + openId);
                if (owner != null && !owner.equals(userId)) {
                    return answer("1004", "identity bound to another account");
                }
                if (ids.has(type)) {
                    identities.remove(type + ":" + ids.get(type).getAsString());
                }
                ids.addProperty(type, openId);
                identities.put(type + ":" + openId, userId);
                return info(userId, token);
            case "/account/unbind":
                if (!openId.equals(text(ids, type)) || ids.size() == 1) {
                    return answer("1006", "not an identity this account can unbind");
                }
                ids.remove(type);
                identities.remove(type + ":" + openId);
                return info(userId, token);
            case "/account/info":
                return info(userId, token);
            case "/account/logout":
                tokens.remove(token);
                return answer("0", "");
            case "/account/clear":
                values.clear();
                return answer("0", "");
            case "/account/data/upload":
                values.put(key, text(in, "value"));
                return answer("0", "");
            case "/account/data/get":
                if (!values.containsKey(key)) {
                    return answer("1005", "no data for key " + key);
                }
                JsonObject out = answer("0", "");
                out.addProperty("data", values.get(key));
                return out;
            default:
                return answer("404", "no route " + path);
        }
    }

    private static String newAccount(String type, String openId) {
        String userId = String.valueOf(100001 + accounts.size());
        JsonObject account = new JsonObject();
        account.addProperty("userId", userId);
        account.add("identities", new JsonObject());
        account.getAsJsonObject("identities").addProperty(type, openId);
        accounts.put(userId, account);
        data.put(userId, new TreeMap<>());
        return userId;
    }

    private static JsonObject info(String userId, String token) {
        JsonObject user = accounts.get(userId).deepCopy();
        user.addProperty("token", token);
        JsonObject out = answer("0", "");
        out.add("data", user);
        return out;
    }
}
