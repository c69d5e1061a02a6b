/*
 * Sends encrypted pay-module requests through the app-wide Volley queue and turns decrypted JSON
 * replies into result beans for a NetCallback. Each public entry point picks a builder:
 * buildParams flattens a bean into "key=value&..." text, while createEncodedRequest and
 * createGetRequest encrypt the raw JSON. buildEncryptedParams or the inline equivalents wrap that
 * text under ENCODE_DATA. The request is then added to the shared queue. createResponseListener
 * and createErrorListener both end in exactly one callback call per request when a callback is
 * given: onSuccess, onFailed with the server code, or onFailed with SERVER_ERR or NET_ERR.
 */
package pay.net;

import android.text.TextUtils;

import app.context.AppHelper;
import app.util.CipherUtil;
import app.util.DeviceInfo;
import util.EncodeUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.HostConstants;
import com.common.common.UserAppEnv;
import com.common.pay.ErrorCode;
import com.common.pay.NetResultBean;
import com.common.pay.PayManagerCom;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求工具类
 */
public class PayNetUtil {

    /**
     * Tag for every log line written here; RetryNetUtil also logs under it, so both files' output
     * can be filtered together.
     */
    public static String TAG = "PayModule-Net";
    /**
     * Builds a raw two-entry HashMap and returns it as String-to-String: versionKey maps to
     * version, and ENCODE_DATA maps to the jniCall("3", json) result passed through
     * EncodeUtil.encode. The map becomes the form body through getParams.
     */
    private static HashMap<String, String> buildEncryptedParams(String json, String version, String versionKey) {
        HashMap map = new HashMap();
        map.put(versionKey, version);
        map.put("ENCODE_DATA", EncodeUtil.encode(UserAppEnv.getAppEnv().jniCall("3", json)));
        logInternal("加密后：" + map.toString());
        return map;
    }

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
        // Uses the default "pver"="2.1" parameters and a HeaderRequest, so in test mode the device
        // headers from getHeaders are also sent.
        HeaderRequest request = createRequest(bean, baseUrl, action, Request.Method.POST, type, callback);
        enqueueWithHeaders(request);
    }

    /**
     * Public entry to the same tag-prefixed logger, used by the anonymous listeners.
     */
    public static void log(String msg) {
        logInternal(msg);
    }

    private static void logInternal(String msg) {
        NetLogger.log(TAG, msg);
    }

    /**
     * Flattening is always on here, and the version entry is fixed to "pver"="2.1"; callers
     * needing another key or value go through createSignedRequest.
     */
    private static HashMap<String, String> buildDefaultParams(Object bean) {
        return buildParams(true, bean, "2.1", "pver");
    }

    /**
     * The url argument is only logged. Decryption, parsing and the choice between onSuccess and
     * onFailed all happen on Volley's response delivery.
     */
    private static <T extends NetResultBean> Response.Listener<String> createResponseListener(final Type type, final NetCallback<T> callback, final String url) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                log(" 出参response:" + s);
                String s1 = CipherUtil.decrypt(s, "REPLACE_AES_KEY_","0000000000000000");
                log(" 出参url："+ url);
                log(" 出参json：" + s1);
                if (null != callback) {
                    // TextUtils.isEmpty covers both null and "", so a failed or empty decryption
                    // reports SERVER_ERR instead of reaching Gson.
                    if (!TextUtils.isEmpty(s1)) {
                        Gson gson = new Gson();
                        T t = (T) gson.fromJson(s1, type);
                        // Both "0" and "0000" count as success here; VolleyNetUtil accepts only
                        // "0000". For example, code "1001" becomes onFailed("1001", msg). A null
                        // bean becomes SERVER_ERR.
                        if (null != t && ("0".equals(t.getCode()) || "0000".equals(t.getCode()))) {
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
     * When flag is true, the bean's JSON is rewritten as a query-style string before encryption.
     * For example, {"a":"1","b":"x"} gives "a=1&b=x&" in the loop, then "a=1&b=x" after trimming.
     * An empty bean {} gives "". When flag is false, the JSON text itself is encrypted.
     */
    private static HashMap<String, String> buildParams(boolean flag, Object bean, String version, String versionKey) {
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        logInternal("getParams---str:" + json);
        if (flag) {
            // '&' is the pair separator in the flattened text, so a value containing it could not
            // be split back apart; the whole request is rejected with an exception before anything
            // is queued.
            if(json.contains("&")) throw new IllegalArgumentException("请求测试不能包含&字符");
            StringBuffer buffer = new StringBuffer();
            // Parsed as Map<String,String>, so each value is read as a string and cast back to
            // String in the loop.
            Type type = new TypeToken<Map<String,String>>(){}.getType();
            Map map = new Gson().fromJson(json, type);
            for(Object key : map.keySet()){
                buffer.append(key);
                buffer.append("=");
                buffer.append((String) map.get(key));
                buffer.append("&");
            }
            json = buffer.toString();
            // Removes the single separator appended after the last pair; the isEmpty check keeps
            // an empty bean as "".
            if(!json.isEmpty() && json.endsWith("&")){
                json = json.substring(0,json.length()-1);
            }
        }
        logInternal("入参json：" + json);
        return buildEncryptedParams(json, version, versionKey);
    }

    /**
     * Unlike buildParams, the map's JSON is encrypted as is, with no key=value flattening and no
     * version entry, so ENCODE_DATA is the only form field.
     */
    private static <T extends NetResultBean> HeaderRequest createEncodedRequest(Map<String, Object> bean, String baseUrl, String action, int method, final Type type, final NetCallback<T> callback) {
        Gson gson = new Gson();
        String param = gson.toJson(bean);
        String params = EncodeUtil.encode(UserAppEnv.getAppEnv().jniCall("3",param));
        NetLogger.log(TAG, "params = "+param);
        HashMap<String, String> map = new HashMap<>();
        map.put("ENCODE_DATA", params);
        return new HeaderRequest(method, joinUrl(baseUrl, action), map, createResponseListener(type, callback, joinUrl(baseUrl, action)), createErrorListener(callback, joinUrl(baseUrl, action)));
    }

    /**
     * Every Volley error, including timeouts and HTTP failures, is reported as NET_ERR; the
     * VolleyError detail only goes to the log.
     */
    private static <T extends NetResultBean> Response.ErrorListener createErrorListener(final NetCallback<T> callback, final String url) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != callback) {
                    callback.onFailed(ErrorCode.NET_ERR.code, ErrorCode.NET_ERR.msg);
                }
                if (null != error){
                    log("请求错误url：" + url);
                    log("请求错误：" + error.getMessage());
                }
            }
        };
    }

    /**
     * Get请求，参数加密后拼接到url上
     *
     * @param action   接口标识
     * @param type     结果类型
     * @param callback 回调
     * @param <T>      结果
     */
    public static <T extends NetResultBean> void getRequest(Map<String, String> params, String baseUrl, String action, Type type, NetCallback<T> callback) {
        StringRequest request = createGetRequest(params, baseUrl, action, Request.Method.GET, type, callback);
        enqueueRaw(request);
    }

    private static <T extends NetResultBean> StringRequest createGetRequest(Map<String, String> params, String baseUrl, String action, int method, Type type, NetCallback<T> callback) {
        String url = baseUrl + action;
        Gson gson = new Gson();
        String param = gson.toJson(params);
        String encodeParam = EncodeUtil.encode(UserAppEnv.getAppEnv().jniCall("3",param));
        // Parameters travel only in the query string as ENCODE_DATA; a GET has no form body, so no
        // getParams override is needed.
        String fullUrl = url+"?ENCODE_DATA="+encodeParam;
        NetLogger.log(TAG, "params = "+param+",requestUrl = "+fullUrl);
        StringRequest stringRequest = new StringRequest(method, fullUrl, createResponseListener(type, callback, fullUrl), createErrorListener(callback, fullUrl)) {
            @Override
            public String getBizName() {
                return HostConstants.PAY.getBizName();
            }

            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }
        };
        // The timeout is 30000 ms in test mode and 10000 ms otherwise, with 0 retries, so a slow
        // reply fails once instead of resending the request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(config.BuildFlags.testMode ? 30000 : 10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return stringRequest;
    }

    /**
     * Same parameters as createRequest, but as a ParamsRequest, which adds no test-mode headers
     * and does not override useFrameworkEncryption.
     */
    private static <T extends NetResultBean> ParamsRequest createSimpleRequest(Object bean, String baseUrl, String action, int method, final Type type, final NetCallback<T> callback) {
        return new ParamsRequest(method, joinUrl(baseUrl, action), buildDefaultParams(bean), createResponseListener(type, callback, joinUrl(baseUrl, action)), createErrorListener(callback, joinUrl(baseUrl, action)));
    }
    /**
     * Every enqueue helper goes through this, so all requests share the one queue held by
     * VolleySingleton for the application context.
     */
    private static RequestQueue getRequestQueue() {
        VolleySingleton singleton = VolleySingleton.getInstance(AppHelper.getApplication());
        return singleton.getRequestQueue();
    }
    private static void enqueueSimple(ParamsRequest request) {
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }
    private static void enqueueWithHeaders(HeaderRequest request) {
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }
    private static void enqueueRaw(StringRequest request) {
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Plain concatenation with no separator added, so baseUrl must already end with one; for
     * example, "/api/" plus "order" gives "/api/order".
     */
    private static String joinUrl(String baseUrl, String action) {
        return baseUrl + action;
    }

    /**
     * Same as createRequest except that the caller supplies the version value and the key it is
     * sent under.
     */
    private static <T extends NetResultBean> HeaderRequest createSignedRequest(Object bean, String baseUrl, String action, int method, final Type type, String version, String versionKey, final NetCallback<T> callback) {
        return new HeaderRequest(method, joinUrl(baseUrl, action), buildParams(true, bean, version, versionKey), createResponseListener(type, callback, joinUrl(baseUrl, action)), createErrorListener(callback, joinUrl(baseUrl, action)));
    }

    private static <T extends NetResultBean> HeaderRequest createRequest(Object bean, String baseUrl, String action, int method, final Type type, final NetCallback<T> callback) {
        return new HeaderRequest(method, joinUrl(baseUrl, action), buildDefaultParams(bean), createResponseListener(type, callback, joinUrl(baseUrl, action)), createErrorListener(callback, joinUrl(baseUrl, action)));
    }


    /**
     * POST request whose form body is a fixed params map. It reports the pay biz name, returns
     * true from useFrameworkEncryption, and adds device headers only in test mode.
     */
    public static class HeaderRequest extends StringRequest {
        private HashMap<String, String> params;
        public HeaderRequest(int method, String url, HashMap<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;
            setRetryPolicy(new DefaultRetryPolicy(config.BuildFlags.testMode ? 30000 : 10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        @Override
        public String getBizName() {
            return HostConstants.PAY.getBizName();
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers = super.getHeaders();
            // The extra x-dbt headers are added only when BuildFlags.testMode is set; otherwise
            // the parent headers are returned unchanged.
            if(config.BuildFlags.testMode){
                // SDK-type apps send the device id from DeviceInfo; all other app types send the
                // session token under the same header name.
                String dbtId = AppType.SDK.equals(AppHelper.getAppTypeName()) ? DeviceInfo.getDbtId(AppHelper.getApplication()) : AppHelper.getSessionToken();
                headers.put("x-dbt-appVer", AppHelper.getVersionName(AppHelper.getApplication()));
                headers.put("x-dbt-dbtid", dbtId);
                headers.put("x-dbt-deviceId", AppHelper.getUniqueId(false));
                headers.put("x-dbt-pkg", AppHelper.getApplication().getPackageName());
                headers.put("x-dbt-payChnl", PayManagerCom.getInstance().getPayChannel(""));
            }
            return headers;
        }

        @Override
        public Map<String, String> getParams() throws AuthFailureError {
            // A null map falls back to the parent's getParams instead of sending nothing.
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

    /**
     * Same body and timeout handling as HeaderRequest, without the test-mode headers or the
     * useFrameworkEncryption override.
     */
    public static class ParamsRequest extends StringRequest {

        private HashMap<String, String> params;

        public ParamsRequest(int method, String url, HashMap<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;
            setRetryPolicy(new DefaultRetryPolicy(config.BuildFlags.testMode ? 30000 : 10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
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
    }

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
    public static <T extends NetResultBean> void postWithParams(Object bean, String baseUrl, String action, Type type, String version, String versionKey, NetCallback<T> callback) {
        // Like postRequest, but with a caller-chosen version entry, for example versionKey "pver"
        // with a different version string.
        HeaderRequest request = createSignedRequest(bean, baseUrl, action, Request.Method.POST, type, version, versionKey, callback);
        enqueueWithHeaders(request);
    }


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
    public static <T extends NetResultBean> void postSimple(Object bean, String baseUrl, String action, Type type, NetCallback<T> callback) {
        // Sends the default flattened "pver"="2.1" body without any test-mode headers.
        ParamsRequest request = createSimpleRequest(bean, baseUrl, action ,Request.Method.POST, type, callback);
        enqueueSimple(request);

    }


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
    public static <T extends NetResultBean> void postEncoded(Map<String, Object> bean, String baseUrl, String action, Type type, NetCallback<T> callback) {
        // Takes a map instead of a bean and sends its raw JSON encrypted as the only field, so '&'
        // in values is not rejected here.
        HeaderRequest request = createEncodedRequest(bean, baseUrl, action, Request.Method.POST, type, callback);
        enqueueWithHeaders(request);
    }
}
