/*
 * Stand-in for the statistics user-info server (biz HostConstants.EVENT; the app's https://stats.example:8607 is a
 * placeholder), reached through the app's own test-server constants NDS_SEND_TO_TEST_SERVER and NDS_INFO_TEST_SERVER
 * (set to OrderServer.start()). POST /UserStatServ/reportV2 takes the form NdStatisticHelper sends (ENCODE_DATA,
 * sign), opens the user info (the user's ids and its "props"), keeps it and answers {"code":"0000","msg":""}.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UserStatRoutes {
    private static final String REPORT = "/UserStatServ/reportV2";

    private static final List<JsonObject> userInfos = new ArrayList<>();

    private UserStatRoutes() {
    }

    public static void handle(HttpExchange exchange) throws IOException {
        if (!REPORT.equals(exchange.getRequestURI().getPath()) || !"POST".equals(exchange.getRequestMethod())) {
            StandinHttp.reply(exchange, 404, null);
            return;
        }
        Map<String, String> form = StandinHttp.form(StandinHttp.body(exchange));
        String plain = StandinHttp.open(form.get("ENCODE_DATA"), form.get("sign"));
        JsonObject answer = new JsonObject();
        if (plain == null) {
            answer.addProperty("code", "1001");
            answer.addProperty("msg", "undecodable user info");
        } else {
            take(JsonParser.parseString(plain).getAsJsonObject());
            answer.addProperty("code", "0000");
            answer.addProperty("msg", "");
        }
        StandinHttp.reply(exchange, 200, answer.toString());
    }

    private static synchronized void take(JsonObject userInfo) {
        userInfos.add(userInfo);
    }

    /** The user infos taken so far, opened. */
    public static synchronized List<JsonObject> userInfos() {
        return new ArrayList<>(userInfos);
    }
}
