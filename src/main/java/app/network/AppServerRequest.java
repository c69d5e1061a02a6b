package app.network;

import android.text.TextUtils;

import app.context.AppHelper;
import app.util.COMLogger;
import app.util.DeviceInfo;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.UserApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 游戏业务服务(排行榜、云存档、兑换码、赠送礼包)的请求：POST JSON 到 AppHelper.loadServerUrl() + path，
 * 请求体带上 pkg/appVer/gameId/dbtId，应答为 {"code":"0","msg":"","data":...}，code 为 "0" 时成功
 */
public class AppServerRequest {

    private static final String TAG = "COM-AppServerRequest";

    /** 网络失败、未配置服务地址或应答无法解析时的错误码 */
    public static final String CODE_FAILED = "-1";

    public interface Listener {
        void onSuccess(String data);

        void onFail(String code, String msg);
    }

    public static void post(String path, Map<String, Object> params, final Listener listener) {
        post(AppHelper.loadServerUrl(), path, params, listener);
    }

    /** 同样的请求发往另一服务(如账号服务)的 baseUrl */
    public static void post(String baseUrl, String path, Map<String, Object> params, final Listener listener) {
        if (TextUtils.isEmpty(baseUrl)) {
            COMLogger.logTaggedDebug(TAG, "no server url for " + path);
            listener.onFail(CODE_FAILED, "no server url");
            return;
        }
        JsonObject body = new Gson().toJsonTree(params).getAsJsonObject();
        body.addProperty("pkg", AppHelper.getApplication().getPackageName());
        body.addProperty("appVer", UserApp.getVersionName(AppHelper.getApplication()));
        body.addProperty("gameId", UserApp.getGameId());
        body.addProperty("dbtId", DeviceInfo.getInstance().getId());
        final String json = body.toString();
        final String url = baseUrl + path;
        COMLogger.logTaggedDebug(TAG, "post " + url + " " + json);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> handleResponse(url, response, listener),
                error -> {
                    COMLogger.logTaggedDebug(TAG, url + " failed: " + error);
                    listener.onFail(CODE_FAILED, String.valueOf(error.getMessage()));
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return json.getBytes(StandardCharsets.UTF_8);
            }
        };
        VolleySingleton.getInstance(AppHelper.getApplication()).addToRequestQueue(request);
    }

    private static void handleResponse(String url, String response, Listener listener) {
        COMLogger.logTaggedDebug(TAG, url + " -> " + response);
        try {
            JsonObject result = JsonParser.parseString(response).getAsJsonObject();
            String code = result.has("code") ? result.get("code").getAsString() : CODE_FAILED;
            String msg = result.has("msg") && !result.get("msg").isJsonNull() ? result.get("msg").getAsString() : "";
            if (!"0".equals(code)) {
                listener.onFail(code, msg);
                return;
            }
            JsonElement data = result.get("data");
            if (data == null || data.isJsonNull()) {
                listener.onSuccess("");
            } else {
                listener.onSuccess(data.isJsonPrimitive() ? data.getAsString() : data.toString());
            }
        } catch (Exception e) {
            listener.onFail(CODE_FAILED, "bad response");
        }
    }
}
