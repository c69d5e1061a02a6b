/*
 * Stand-in for the ad service's server-side bidding (biz HostConstants.DADS; the app's default host
 * https://service.example:8612 is a placeholder), served by standin.OrderServer under /AdsBidServ/. The stand-in has
 * no auction of its own: POST /AdsBidServ/bid.do with an adapter's bid request (JSON) answers, for a request that
 * carries the network's bidder token, with the price an operator set through setPrice (what the networks' auction
 * would answer), a payload (the ad's markup) and win/loss notice URLs back here; else 204, no bid.
 * GET /AdsBidServ/win.do and /AdsBidServ/loss.do take the notice the app sends.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public final class BidRoutes {
    private static volatile Double price;
    private static int sequence;

    private BidRoutes() {
    }

    /** Operator method: the price, in USD per thousand, that the following bids answer with; null for none. */
    public static void setPrice(Double value) {
        price = value;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/win.do") || path.endsWith("/loss.do")) {
            StandinHttp.reply(exchange, 200, "ok");
            return;
        }
        if (!path.endsWith("/bid.do") || !"POST".equals(exchange.getRequestMethod())) {
            StandinHttp.reply(exchange, 404, null);
            return;
        }
        JsonObject request = JsonParser.parseString(StandinHttp.body(exchange)).getAsJsonObject();
        Double bid = price;
        if (bid == null || !request.has("token") || request.get("token").getAsString().isEmpty()) {
            StandinHttp.reply(exchange, 204, null);
            return;
        }
        int id;
        synchronized (BidRoutes.class) {
            id = ++sequence;
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/AdsBidServ/";
        JsonObject result = new JsonObject();
        result.addProperty("price", bid);
        result.addProperty("nurl", base + "win.do?id=" + id + "&price=${AUCTION_PRICE}");
        result.addProperty("lurl", base + "loss.do?id=" + id + "&price=${AUCTION_PRICE}&reason=${AUCTION_LOSS}");
        result.addProperty("payLoad", "bid-" + id);
        StandinHttp.reply(exchange, 200, result.toString());
    }
}
