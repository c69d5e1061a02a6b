/*
 * Sends pay POST requests whose bean is flattened to "key=value&..." text, encrypted under
 * ENCODE_DATA, and tagged with "apiVer"="2.3". Requests go through the shared Volley queue.
 * createResponseListener decrypts and parses each reply and reports onSuccess only for code
 * "0000". Any Volley error is reported as NET_ERR, which RetryNetUtil relies on to decide whether
 * to resend.
 */
package pay.net;

import android.text.TextUtils;

import app.context.AppHelper;
import app.util.CipherUtil;
import util.EncodeUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;
import com.common.common.UserAppEnv;
import com.common.pay.ErrorCode;
import com.common.pay.NetResultBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求工具类
 */
public class VolleyNetUtil {
    /**
     * Post请求
     *
     * 1. 接口传递的参数都需要加密
     * 2. 服务器返回的结果在这里解密
     *
     * @param action   接口标识
     * @param type     结果类型
     * @param callback 回调
     * @param <T>      结果
     */
    public static <T extends NetResultBean> void postRequest(Object bean, String baseUrl, String action, Type type, NetCallback<T> callback) {
        // Used directly and by RetryNetUtil; each call builds and queues one request with a 10000
        // ms timeout and no Volley-level retries.
        EncryptedStringRequest request = createRequest(bean, baseUrl, action, Request.Method.POST, type, callback);
        enqueue(request);
    }

    public static void log(String msg) {
        logInternal(msg);
    }

    private static void logInternal(String msg) {
        NetLogger.log("COM-Net", msg);
    }

    /**
     * Sends exactly one NET_ERR failure per Volley error; the message is logged only when the
     * error object is non-null.
     */
    private static <T extends NetResultBean> Response.ErrorListener createErrorListener(final NetCallback<T> callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != callback) {
                    callback.onFailed(ErrorCode.NET_ERR.code, ErrorCode.NET_ERR.msg);
                }
                if (null != error)
                    log("请求错误：" + error.getMessage());
            }
        };
    }

    /**
     * Same flattening as PayNetUtil.buildParams, but parsed with a Gson that uses ParamTypeAdapter
     * for Map and List. Each value is appended through StringBuffer.append(Object), so it is
     * written as its String.valueOf text instead of being cast to String. For example,
     * {"a":"1","b":"x"} becomes "a=1&b=x".
     */
    private static HashMap<String, String> buildParams(boolean flag, Object bean, String version, String versionKey) {
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        logInternal("getParams---str:" + json);
        if (flag) {
            ParamTypeAdapter adapter = new ParamTypeAdapter();
            Gson mapGson = new GsonBuilder().registerTypeAdapter(Map.class, adapter)
                    .registerTypeAdapter(List.class, adapter).create();
            // '&' separates the pairs, so any occurrence in the serialized bean rejects the
            // request with an exception before it is queued.
            if(json.contains("&")) throw new IllegalArgumentException("请求测试不能包含&字符");
            StringBuffer buffer = new StringBuffer();
            Map map = mapGson.fromJson(json, Map.class);
            for(Object key : map.keySet()){
                buffer.append(key);
                buffer.append("=");
                buffer.append(map.get(key));
                buffer.append("&");
            }
            json = buffer.toString();
            // Trims the separator left after the last pair; an empty bean produces "".
            if(!json.isEmpty() && json.endsWith("&")){
                json = json.substring(0,json.length()-1);
            }
        }
        logInternal("入参json：" + json);
        return buildEncryptedParams(json, version, versionKey);
    }

    private static <T extends NetResultBean> Response.Listener<String> createResponseListener(final Type type, final NetCallback<T> callback) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                log("response:" + s);
                String s1 = CipherUtil.decrypt(s, "REPLACE_AES_KEY_","0000000000000000");
                log("出参json:" + s1);
                if (null != callback) {
                    if (!TextUtils.isEmpty(s1)) {
                        Gson gson = new Gson();
                        T t = (T) gson.fromJson(s1, type);
                        // Only "0000" is a success here, so a reply with code "0" goes to
                        // onFailed, unlike in PayNetUtil. A reply that is empty after decryption,
                        // or parses to null, is reported as SERVER_ERR.
                        if (null != t && "0000".equals(t.getCode())) {
                            callback.onSuccess(t);
                        } else {
                            if (null != t) {
                                callback.onFailed(t.getCode(), t.getMsg());
                            } else {
                                callback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                            }
                        }
                    } else {
                        callback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                    }
                }
            }
        };
    }

    /**
     * Returns versionKey mapped to version, plus ENCODE_DATA mapped to the jniCall("3", json)
     * result passed through EncodeUtil.encode; this map is the form body served by getParams.
     */
    private static HashMap<String, String> buildEncryptedParams(String json, String version, String versionKey) {
        HashMap map = new HashMap();
        map.put(versionKey, version);
        map.put("ENCODE_DATA", EncodeUtil.encode(UserAppEnv.getAppEnv().jniCall("3", json)));
        logInternal("加密后：" + map.toString());
        return map;
    }

    public static class EncryptedStringRequest extends StringRequest {
        private HashMap<String, String> params;
        public EncryptedStringRequest(int method, String url, HashMap<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;
            // Fixed 10000 ms timeout with 0 retries, regardless of test mode; repeated attempts
            // come only from RetryNetUtil.
            setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        @Override
        public String getBizName() {
            return HostConstants.PAY.getBizName();
        }

        @Override
        public Map<String, String> getParams() throws AuthFailureError {
            if (null != params) {
                return params;
            }
            return super.getParams();
        }

        @Override
        public boolean useFrameworkEncryption() {
            return true;
        }
    }
    private static String joinUrl(String baseUrl, String action) {
        return baseUrl + action;
    }

    private static HashMap<String, String> buildDefaultParams(Object bean) {
        // The version entry sent is "apiVer"="2.3", not PayNetUtil's "pver"="2.1".
        return buildParams(true, bean, "2.3", "apiVer");
    }
    private static void enqueue(EncryptedStringRequest request) {
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    private static RequestQueue getRequestQueue() {
        VolleySingleton singleton = VolleySingleton.getInstance(AppHelper.getApplication());
        return singleton.getRequestQueue();
    }

    /**
     * The URL is plain concatenation of baseUrl and action; these listeners, unlike PayNetUtil's,
     * take no URL for logging.
     */
    private static <T extends NetResultBean> EncryptedStringRequest createRequest(Object bean, String baseUrl, String action, int method, final Type type, final NetCallback<T> callback) {
        return new EncryptedStringRequest(method, joinUrl(baseUrl, action), buildDefaultParams(bean), createResponseListener(type, callback), createErrorListener(callback));
    }
}
