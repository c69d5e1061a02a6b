/*
 * Stand-in for the statistics event server (biz HostConstants.EVENT; the app's https://stats.example:8607 is a
 * placeholder), reached through the app's own test-server constants NDS_SEND_TO_TEST_SERVER and
 * NDS_EVENT_TEST_SERVER (set to OrderServer.start()). POST /EventStatServ/reportByBody.do takes the JSON body
 * NdStatisticHelper sends ({"apiVer", "ENCODE_DATA", "sign"}), opens the package (the global properties and its
 * "events"), keeps it and answers {"code":"0","msg":""}. While the operator has the server fail (failUploads), it
 * answers HTTP 503 and keeps nothing.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class EventStatRoutes {
    private static final String REPORT = "/EventStatServ/reportByBody.do";

    private static final List<JsonObject> packages = new ArrayList<>();
    private static final List<JsonObject> failed = new ArrayList<>();
    private static int failures;

    private EventStatRoutes() {
    }

    public static void handle(HttpExchange exchange) throws IOException {
        if (!REPORT.equals(exchange.getRequestURI().getPath()) || !"POST".equals(exchange.getRequestMethod())) {
            StandinHttp.reply(exchange, 404, null);
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            JsonObject body = JsonParser.parseString(StandinHttp.body(exchange)).getAsJsonObject();
            String plain = StandinHttp.open(text(body, "ENCODE_DATA"), text(body, "sign"));
            if (plain == null) {
                answer.addProperty("code", "1001");
                answer.addProperty("msg", "undecodable package");
            } else if (!take(JsonParser.parseString(plain).getAsJsonObject())) {
                StandinHttp.reply(exchange, 503, null);
                return;
            } else {
                answer.addProperty("code", "0");
                answer.addProperty("msg", "");
            }
        } catch (RuntimeException e) {
            answer.addProperty("code", "1002");
            answer.addProperty("msg", "bad request: " + e.getMessage());
        }
        StandinHttp.reply(exchange, 200, answer.toString());
    }

    private static synchronized boolean take(JsonObject pack) {
        if (failures > 0) {
            failures--;
            failed.add(pack);
            return false;
        }
        packages.add(pack);
        return true;
    }

    private static String text(JsonObject in, String key) {
        JsonElement value = in.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /* ---- for the operator ---- */

    /** The next uploads find the server unavailable (HTTP 503). */
    public static synchronized void failUploads(int times) {
        failures = times;
    }

    /** The packages taken so far, opened: the global properties and "events". */
    public static synchronized List<JsonObject> packages() {
        return new ArrayList<>(packages);
    }

    /** The packages that came while the server was unavailable, opened. */
    public static synchronized List<JsonObject> refused() {
        return new ArrayList<>(failed);
    }
}
