/*
 * Stand-in for the disaster-recovery config server (biz HostConstants.DR; the app's default
 * https://drconfig.example:8622 is a placeholder): point the system property "host.dr" at OrderServer.start().
 * GET /dr/drcfg?id=<device id> answers the top domains that replace those of the app's domains while a disaster
 * recovery is on, as plain JSON {"sdk":..., "game":...}, and an empty answer while none is on. The operator switches
 * it on with disasterRecovery().
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DomainRoutes {
    private static final String DRCFG = "/dr/drcfg";

    private static JsonObject recovery;
    private static final List<String> askedBy = new ArrayList<>();

    private DomainRoutes() {
    }

    public static void handle(HttpExchange exchange) throws IOException {
        if (!DRCFG.equals(exchange.getRequestURI().getPath())) {
            StandinHttp.reply(exchange, 404, null);
            return;
        }
        StandinHttp.reply(exchange, 200, answer(StandinHttp.query(exchange).get("id")));
    }

    private static synchronized String answer(String deviceId) {
        askedBy.add(deviceId);
        return recovery == null ? "" : recovery.toString();
    }

    /* ---- what the operator decides ---- */

    /** A disaster recovery is on: the SDK's and the game's domains move to these top domains. */
    public static synchronized void disasterRecovery(String sdkTopDomain, String gameTopDomain) {
        recovery = new JsonObject();
        recovery.addProperty("sdk", sdkTopDomain);
        recovery.addProperty("game", gameTopDomain);
    }

    /** The device ids that asked for the config. */
    public static synchronized List<String> askedBy() {
        return new ArrayList<>(askedBy);
    }
}
