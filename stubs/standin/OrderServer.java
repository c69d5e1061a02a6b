/*
 * Stand-in for the pay order server (biz HostConstants.PAY; the app's default host https://pay.example:8609 is a
 * placeholder): the routes of pay.net.PayNetApi (with given gifts), QuerySubsApi and SdkInitHelper, plus the routes of
 * the game's business server that app.network.AppServerRequest posts to (rank lists, redeem codes, cloud archives). It runs on 127.0.0.1 at a free port; start() returns the base
 * URL to put in the system property "host.pay" (and, for the business routes, in the app's SERVER_URL config).
 * Requests are decrypted with the app's own key (UserAppEnv.getCipherKey, CryptoUtil.desDecrypt); answers are
 * encrypted the way PayNetUtil/VolleyNetUtil decrypt them (CipherUtil.decrypt(body, "REPLACE_AES_KEY_", sixteen '0's):
 * AES/CBC/PKCS5, Base64). Every answer comes from what the server received and stored. What the real server learns
 * from elsewhere (a refund from Google Play, a re-delivery ordered by customer service, a gift, a subscription's expiry,
 * the SDK product catalogue) is told to it through the static operator methods at the end.
 */
package standin;

import app.util.CipherUtil;
import app.util.CryptoUtil;

import com.android.billingclient.api.BillingClient;
import com.common.ad.googlepay.QuerySubsApi;
import com.common.common.UserAppEnv;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import pay.net.PayNetApi;
import pay.net.SdkInitHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class OrderServer {
    private static final String ANSWER_KEY = "REPLACE_AES_KEY_";
    private static final String ANSWER_IV = "0000000000000000";
    private static final String OK = "0000";

    private static HttpServer server;
    private static long sequence;
    /** orderNo -> the new-order fields plus platStatus, clientPayStatus, clientStatus, prodNum, platOrderNo, token, refund, fixAction … */
    private static final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private static final Map<String, Map<String, String>> gifts = new LinkedHashMap<>();
    private static final Map<String, Map<String, String>> subscriptions = new HashMap<>();
    private static final Map<String, Map<String, Object>> products = new LinkedHashMap<>();
    private static final Map<String, String> testDevices = new HashMap<>();
    private static final java.util.Set<String> blacklist = new java.util.HashSet<>();
    /** gameId/rankPropertyName/timeSection/userId -> the entry's fields */
    private static final Map<String, Map<String, String>> ranks = new LinkedHashMap<>();
    /** dbtId/archiveType -> archiveData, time */
    private static final Map<String, Map<String, String>> archives = new HashMap<>();
    /** redeem code -> campaignId, channelId, given, usedBy */
    private static final Map<String, Map<String, String>> redeemCodes = new LinkedHashMap<>();

    private OrderServer() {
    }

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", OrderServer::handle);
            server.createContext("/AdsCfgServ/", AdConfigRoutes::handle);
            server.createContext("/DbtRemoteConfig/", RemoteConfigRoutes::handle);
            server.createContext("/dr/", DomainRoutes::handle);
            server.createContext("/EventStatServ/", EventStatRoutes::handle);
            server.createContext("/UserStatServ/", UserStatRoutes::handle);
            server.createContext("/creative/", CreativeRoutes::handle);
            server.createContext("/AdsBidServ/", BidRoutes::handle);
            server.createContext("/AdsApiServ/", ApiAdRoutes::handle);
            server.createContext("/account/", AccountRoutes::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String response;
        try {
            if (path.matches("/(ranklist|redeem|cloudArchive)/.*")) {
                response = app(path, JsonParser.parseString(body).getAsJsonObject()).toString();
            } else {
                String data = form(body).get("ENCODE_DATA");
                String plain = data == null ? null : CryptoUtil.desDecrypt(UserAppEnv.getCipherKey(), data);
                JsonObject reply = plain == null ? answer("1001", "undecodable request") : route(path, request(plain));
                if (reply == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                response = encrypt(reply.toString());
            }
        } catch (Exception e) {
            System.err.println("OrderServer " + path + ": " + e);
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized JsonObject route(String path, JsonObject in) {
        String dbtId = text(in, "dbtId");
        Map<String, String> order = orders.get(text(in, "orderNo"));
        if (order != null && !order.get("dbtId").equals(dbtId)) {
            order = null;
        }
        JsonObject out = answer(OK, "");
        switch (path) {
            case PayNetApi.NEW_ORDER:
                if (text(in, "prodId").isEmpty()) {
                    return answer("1002", "no prodId");
                } else if (blacklist.contains(dbtId)) {
                    return answer("-1", "user in blacklist");
                }
                Map<String, String> created = new HashMap<>();
                for (String key : in.keySet()) {
                    created.put(key, text(in, key));
                }
                created.put("dbtId", dbtId);
                created.put("pkg", text(in, "pkg"));
                String orderNo = String.format(Locale.US, "%d%04d", System.currentTimeMillis(), ++sequence % 10000);
                created.put("orderNo", orderNo);
                created.put("orderSign", md5(orderNo + created.get("prodId") + created.get("amount") + dbtId));
                created.put("platStatus", "0");
                created.put("clientPayStatus", "0");
                created.put("clientStatus", "0");
                created.put("prodNum", "1");
                orders.put(orderNo, created);
                out.addProperty("orderNo", orderNo);
                out.addProperty("orderSign", created.get("orderSign"));
                return out;
            case PayNetApi.VERIFY_ORDER:
                if (order == null) {
                    return answer("2001", "order not found");
                } else if (!order.get("prodId").equals(text(in, "prodId"))) {
                    return answer("2002", "product does not match the order");
                } else if (text(in, "token").isEmpty()) {
                    return answer("2003", "no purchase token");
                } else if (!BillingClient.StandIn.isPaid(text(in, "prodId"), text(in, "token"))) {
                    return answer("2005", "Google Play has no payment for this purchase token");
                }
                order.put("platStatus", "1");
                order.put("platOrderNo", text(in, "platOrderNo"));
                order.put("token", text(in, "token"));
                order.put("orderType", text(in, "orderType"));
                order.put("prodNum", text(in, "quantity"));
                return out;
            case PayNetApi.QUERY_ORDERS_STATUS:
                JsonArray result = new JsonArray();
                for (String no : text(in, "orderNos").split(",")) {
                    Map<String, String> known = orders.get(no.trim());
                    if (known != null && known.get("dbtId").equals(dbtId)) {
                        result.add(item(known, "orderNo", "prodId", "platStatus", "clientStatus", "clientPayStatus", "prodNum", "platOrderNo"));
                    }
                }
                out.add("result", result);
                return out;
            case PayNetApi.QUERY_FIX_ORDERS:
                out.add("listFixOrder", list(in, "fixAction", "orderNo", "prodId", "prodNum"));
                return out;
            case PayNetApi.FIX_ORDER_RESULT:
                if (order == null) {
                    return answer("2001", "order not found");
                }
                order.put("fixStatus", text(in, "orderStatus"));
                order.put("fixMsg", text(in, "msg"));
                if ("1".equals(text(in, "orderStatus"))) {
                    order.remove("fixAction");
                }
                return out;
            case PayNetApi.QUERY_REFUND_PRODUCTS:
                JsonObject data = new JsonObject();
                data.add("refundOrderList", list(in, "refund", "orderNo", "prodId", "prodNum"));
                out.add("data", data);
                return out;
            case PayNetApi.REFUND_PRODUCT_FINISH:
                if (order == null || !"refunded".equals(order.get("refund"))) {
                    return answer("2004", "no refund for this order");
                }
                order.put("refund", "finished");
                return out;
            case PayNetApi.UPLOAD_PLAT_PAY_RESULT:
            case PayNetApi.UPLOAD_DAOJU_RESULT:
                if (order == null) {
                    return answer("2001", "order not found");
                }
                boolean plat = path.equals(PayNetApi.UPLOAD_PLAT_PAY_RESULT);
                order.put(plat ? "clientPayStatus" : "clientStatus", plat && !"1".equals(text(in, "status")) ? "0" : text(in, "status"));
                for (String key : new String[]{"platOrderNo", "statusMsg", "receiptId", "currency", "quantity"}) {
                    if (!text(in, key).isEmpty()) {
                        order.put(key.equals("quantity") ? "prodNum" : key, text(in, key));
                    }
                }
                return out;
            case PayNetApi.QUERY_GIVEN_GIFT:
                JsonArray waiting = new JsonArray();
                for (Map<String, String> one : gifts.values()) {
                    if (one.get("dbtId").equals(dbtId) && !"1".equals(one.get("submitted"))) {
                        waiting.add(item(one, "orderId", "prodId", "prodNum"));
                    }
                }
                JsonObject giftData = new JsonObject();
                giftData.add("gifts", waiting);
                out.add("data", giftData);
                return out;
            case PayNetApi.GIVEN_GIFT_RESULT:
                Map<String, String> gift = gifts.get(text(in, "orderId"));
                if (gift == null || !gift.get("dbtId").equals(dbtId)) {
                    return answer("2001", "no such gift order");
                }
                gift.put("submitted", "1");
                return out;
            case PayNetApi.REPORT_TEST_DEVICE:
                testDevices.put(dbtId, text(in, "model"));
                return out;
            case SdkInitHelper.SDK_INIT:
                out.add("productList", new Gson().toJsonTree(products.values()));
                return out;
            case QuerySubsApi.QUERY_SUBS:
                JsonArray spList = new JsonArray();
                JsonElement asked = in.get("spList");
                for (JsonElement item : asked != null && asked.isJsonArray() ? asked.getAsJsonArray() : new JsonArray()) {
                    JsonObject status = subscription(text(item.getAsJsonObject(), "subscriptionId"), text(item.getAsJsonObject(), "purchaseToken"));
                    if (status != null) {
                        spList.add(status);
                    }
                }
                out.add("spList", spList);
                return out;
            default:
                return null;
        }
    }

    /** A subscription Google told the server about and Play holds paid; a token only seen in a verify is still being recorded; else unknown (null). */
    private static JsonObject subscription(String subscriptionId, String token) {
        Map<String, String> known = BillingClient.StandIn.isPaid(subscriptionId, token) ? subscriptions.get(token) : null;
        JsonObject status = new JsonObject();
        status.addProperty("subscriptionId", subscriptionId);
        status.addProperty("purchaseToken", token);
        for (Map<String, String> order : orders.values()) {
            if (token.equals(order.get("token"))) {
                status.addProperty("orderId", order.get("orderNo"));
            }
        }
        if (known != null) {
            long expiry = Long.parseLong(known.get("expiry"));
            status.addProperty("paymentState", 1);
            status.addProperty("isExpired", System.currentTimeMillis() >= expiry ? 1 : 0);
            status.addProperty("expiryTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(expiry)));
            status.addProperty("insertStatus", 0);
        } else if (status.has("orderId")) {
            status.addProperty("insertStatus", 1);
        } else {
            return null;
        }
        return status;
    }

    /** The routes of the game business server (AppServerRequest: plain JSON in; code "0" and data, or an error code and msg). */
    private static synchronized JsonObject app(String path, JsonObject in) {
        String dbtId = text(in, "dbtId");
        JsonObject out = answer("0", "");
        Map<String, String> code = redeemCodes.get(text(in, "redeemCode"));
        String rankKey = text(in, "gameId") + "/" + text(in, "rankPropertyName") + "/" + text(in, "timeSection") + "/";
        switch (path) {
            case "/ranklist/addRankData":
                if (!text(in, "rankProp").matches("-?\\d+(\\.\\d+)?")) {
                    return answer("1002", "rankProp is not a number");
                }
                Map<String, String> entry = new HashMap<>();
                for (String key : new String[]{"userId", "rankProp", "rankCustomProperty", "country"}) {
                    entry.put(key, text(in, key));
                }
                ranks.put(rankKey + text(in, "userId"), entry);
                return out;
            case "/ranklist/queryRank":
                JsonObject status = new JsonObject();
                status.addProperty("count", ranks.keySet().stream().filter(key -> key.startsWith(text(in, "gameId") + "/")).count());
                out.add("data", status);
                return out;
            case "/ranklist/queryRankList":
            case "/ranklist/queryUserRankList":
                java.util.List<Map<String, String>> sorted = new java.util.ArrayList<>();
                ranks.forEach((key, value) -> {
                    if (key.startsWith(rankKey)) {
                        sorted.add(value);
                    }
                });
                sorted.sort((a, b) -> Double.compare(Double.parseDouble(b.get("rankProp")), Double.parseDouble(a.get("rankProp"))));
                JsonArray list = new JsonArray();
                for (int i = 0; i < sorted.size(); i++) {
                    JsonObject rank = item(sorted.get(i), "userId", "rankProp", "rankCustomProperty", "country");
                    rank.addProperty("rank", i + 1);
                    if (path.endsWith("/queryUserRankList") ? sorted.get(i).get("userId").equals(text(in, "userId"))
                            : i >= in.get("startIndex").getAsInt() && i < in.get("endIndex").getAsInt()) {
                        list.add(rank);
                    }
                }
                if (list.isEmpty() && path.endsWith("/queryUserRankList")) {
                    return answer("3001", "no rank data for this user");
                }
                out.add("data", path.endsWith("/queryUserRankList") ? list.get(0) : list);
                return out;
            case "/cloudArchive/upload":
                Map<String, String> archive = new HashMap<>();
                archive.put("archiveData", text(in, "archiveData"));
                archive.put("time", String.valueOf(System.currentTimeMillis() / 1000));
                archives.put(dbtId + "/" + text(in, "archiveType"), archive);
                return out;
            case "/cloudArchive/pull":
                Map<String, String> pulled = archives.get(dbtId + "/" + text(in, "archiveType"));
                if (pulled != null) {
                    out.add("data", item(pulled, "archiveData", "time"));
                }
                return out;
            case "/redeem/getAllInfo":
                Map<String, JsonObject> campaigns = new LinkedHashMap<>();
                for (Map<String, String> one : redeemCodes.values()) {
                    JsonObject campaign = campaigns.computeIfAbsent(one.get("campaignId"), id -> item(one, "campaignId", "channelId"));
                    campaign.addProperty("unused", (campaign.has("unused") ? campaign.get("unused").getAsInt() : 0) + (one.get("usedBy") == null ? 1 : 0));
                }
                out.add("data", new Gson().toJsonTree(campaigns.values()));
                return out;
            case "/redeem/getCode":
                for (Map.Entry<String, Map<String, String>> one : redeemCodes.entrySet()) {
                    Map<String, String> free = one.getValue();
                    if (free.get("channelId").equals(text(in, "channelId")) && free.get("given") == null && free.get("usedBy") == null) {
                        free.put("given", dbtId);
                        out.add("data", item(free, "campaignId", "redeemCode"));
                        return out;
                    }
                }
                return answer("4005", "no code left for this channel");
            case "/redeem/verifyCode":
            case "/redeem/offCode":
                if (code == null || (path.endsWith("/offCode") && !code.get("campaignId").equals(text(in, "campaignId")))) {
                    return answer("4004", "unknown code");
                } else if (code.get("usedBy") != null) {
                    return answer("4003", "code already used");
                }
                if (path.endsWith("/offCode")) {
                    code.put("usedBy", dbtId);
                }
                out.add("data", item(code, "campaignId", "redeemCode"));
                return out;
            default:
                return answer("404", "no such route");
        }
    }

    /** The requester's orders (same dbtId and pkg) waiting for a re-delivery (fixAction, sent as action) or a refund. */
    private static JsonArray list(JsonObject in, String mark, String... keys) {
        JsonArray list = new JsonArray();
        for (Map<String, String> order : orders.values()) {
            boolean marked = "refund".equals(mark) ? "refunded".equals(order.get(mark)) : order.get(mark) != null;
            if (marked && order.get("dbtId").equals(text(in, "dbtId")) && order.get("pkg").equals(text(in, "pkg"))) {
                JsonObject item = item(order, keys);
                if (mark.equals("fixAction")) {
                    item.addProperty("action", order.get("fixAction"));
                }
                list.add(item);
            }
        }
        return list;
    }

    /** The given fields of a stored record; prodNum as a number. */
    private static JsonObject item(Map<String, String> source, String... keys) {
        JsonObject item = new JsonObject();
        for (String key : keys) {
            if (key.equals("prodNum")) {
                item.addProperty(key, source.get(key).matches("\\d+") ? Integer.parseInt(source.get(key)) : 1);
            } else {
                item.addProperty(key, source.get(key) == null ? "" : source.get(key));
            }
        }
        return item;
    }

    static JsonObject answer(String code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return out;
    }

    static String text(JsonObject in, String key) {
        JsonElement value = in.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The decrypted request: JSON (postEncoded) or the flattened k1=v1&k2=v2 of PayNetUtil/VolleyNetUtil. */
    private static JsonObject request(String plain) {
        if (plain.trim().startsWith("{")) {
            return JsonParser.parseString(plain).getAsJsonObject();
        }
        JsonObject in = new JsonObject();
        for (String pair : plain.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                in.addProperty(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return in;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String encrypt(String json) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ANSWER_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(ANSWER_IV.getBytes(StandardCharsets.UTF_8)));
        return CipherUtil.encode(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5(String text) {
        try {
            return CryptoUtil.md5HexOfString(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /* ---- what the real server learns from elsewhere ---- */

    /** A copy of a stored order, or null. */
    public static synchronized Map<String, String> order(String orderNo) {
        Map<String, String> order = orders.get(orderNo);
        return order == null ? null : new HashMap<>(order);
    }

    /** Google Play reported the order refunded; false when the order is unknown or the server never found it paid. */
    public static synchronized boolean refund(String orderNo) {
        Map<String, String> order = orders.get(orderNo);
        if (order == null || !"1".equals(order.get("platStatus"))) {
            return false;
        }
        order.put("refund", "refunded");
        return true;
    }

    /** Customer service orders the order delivered again; the game gets the action with it. */
    public static synchronized boolean fixOrder(String orderNo, String action) {
        Map<String, String> order = orders.get(orderNo);
        if (order == null) {
            return false;
        }
        order.put("fixAction", action);
        return true;
    }

    /** A gift order for a user (dbtId); returns its order id. */
    public static synchronized String giveGift(String dbtId, String prodId, int prodNum) {
        String orderId = "G" + System.currentTimeMillis() + (++sequence % 10000);
        Map<String, String> gift = new HashMap<>();
        gift.put("orderId", orderId);
        gift.put("dbtId", dbtId);
        gift.put("prodId", prodId);
        gift.put("prodNum", String.valueOf(prodNum));
        gifts.put(orderId, gift);
        return orderId;
    }

    /** Whether the game reported this gift order delivered. */
    public static synchronized boolean giftDelivered(String orderId) {
        return gifts.containsKey(orderId) && "1".equals(gifts.get(orderId).get("submitted"));
    }

    /** Operations put the user (dbtId) on the blacklist: the server refuses the user's new orders. */
    public static synchronized void blacklist(String dbtId) {
        blacklist.add(dbtId);
    }

    /** A redeem code of a campaign run on a channel; valid until used (offCode). */
    public static synchronized void redeemCode(String code, String campaignId, String channelId) {
        Map<String, String> seeded = new HashMap<>();
        seeded.put("redeemCode", code);
        seeded.put("campaignId", campaignId);
        seeded.put("channelId", channelId);
        redeemCodes.put(code, seeded);
    }

    /** Google's state of a subscription purchase: it runs until expiryMillis. */
    public static synchronized void subscription(String purchaseToken, String subscriptionId, long expiryMillis) {
        Map<String, String> known = new HashMap<>();
        known.put("subscriptionId", subscriptionId);
        known.put("expiry", String.valueOf(expiryMillis));
        subscriptions.put(purchaseToken, known);
    }

    /** A product of the SDK catalogue (type 1 in-app, 2 subscription). */
    public static synchronized void product(String prodId, String prodName, String prodDesc, float price, int type) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("prodId", prodId);
        product.put("prodName", prodName);
        product.put("prodDesc", prodDesc);
        product.put("price", price);
        product.put("type", type);
        products.put(prodId, product);
    }

    /** The dbtIds registered as test devices, with their model. */
    public static synchronized Map<String, String> testDevices() {
        return new HashMap<>(testDevices);
    }
}
