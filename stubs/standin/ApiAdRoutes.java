/*
 * Stand-in for the maker's API ad server (biz HostConstants.API; the app's default host https://api.example:8613 is a
 * placeholder), served by standin.OrderServer under /AdsApiServ/. GET ad.do?apiId=&ppos=&cid=&type= answers with the
 * ad an operator put for that API id (put: the ad's JSON, its creative URLs relative to this server, e.g.
 * /creative/api/inter.png), else 204, no fill. GET event.do keeps each event's query (events()).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApiAdRoutes {
    private static final Map<Integer, String> ads = new HashMap<>();
    private static final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());

    private ApiAdRoutes() {
    }

    /** Operator method: the ad (JSON) the server answers for the API id; null takes it away. */
    public static synchronized void put(int apiId, String ad) {
        ads.put(apiId, ad);
    }

    /** The events the app reported, oldest first. */
    public static List<Map<String, String>> events() {
        return events;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StandinHttp.query(exchange);
        if (path.endsWith("/event.do")) {
            events.add(query);
            StandinHttp.reply(exchange, 200, "ok");
        } else if (path.endsWith("/ad.do")) {
            String ad;
            synchronized (ApiAdRoutes.class) {
                ad = ads.get(Integer.parseInt(query.get("apiId")));
            }
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            StandinHttp.reply(exchange, ad == null ? 204 : 200, ad == null ? null : ad.replace("\"/creative/", "\"" + base + "/creative/"));
        } else {
            StandinHttp.reply(exchange, 404, null);
        }
    }
}
