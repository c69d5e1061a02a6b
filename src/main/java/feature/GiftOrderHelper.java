package feature;

import android.text.TextUtils;

import app.network.AppServerRequest;
import app.util.COMLogger;

import com.common.route.givengift.callback.GetGivenGiftCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赠送礼包：查询本用户待发放的赠送礼包订单(游戏业务服务 /givenGift/query，data 为订单对象的数组)，
 * 游戏发放后上报订单已发放(/givenGift/submit)
 */
public class GiftOrderHelper {

    private static final String TAG = "COM-GiftOrderHelper";

    /** The game gets the list of gift orders; an empty list when there are none or the query failed. */
    public static void queryGivenGift(final GetGivenGiftCallback callback) {
        AppServerRequest.post("/givenGift/query", new HashMap<>(), new AppServerRequest.Listener() {
            @Override
            public void onSuccess(String data) {
                callback.onGivenGiftCallback(toList(data));
            }

            @Override
            public void onFail(String code, String msg) {
                COMLogger.logTaggedDebug(TAG, "query failed: " + code + " " + msg);
                callback.onGivenGiftCallback(new ArrayList<>());
            }
        });
    }

    public static void submit(final String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        AppServerRequest.post("/givenGift/submit", params, new AppServerRequest.Listener() {
            @Override
            public void onSuccess(String data) {
                COMLogger.logTaggedDebug(TAG, "gift order " + orderId + " submitted");
            }

            @Override
            public void onFail(String code, String msg) {
                COMLogger.logTaggedDebug(TAG, "submit of " + orderId + " failed: " + code + " " + msg);
            }
        });
    }

    private static List<Map<String, String>> toList(String data) {
        List<Map<String, String>> result = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return result;
        }
        try {
            JsonArray orders = JsonParser.parseString(data).getAsJsonArray();
            for (JsonElement order : orders) {
                Map<String, String> item = new HashMap<>();
                JsonObject fields = order.getAsJsonObject();
                for (String key : fields.keySet()) {
                    JsonElement value = fields.get(key);
                    item.put(key, value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
                result.add(item);
            }
        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "bad gift list: " + data);
        }
        return result;
    }
}
