package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.context.AppHelper;

/**
 * 应用全局信息：全局共享参数(GParam)、外部拉起时带入的全局 Intent 数据、已保存的应用信息。
 * 页面销毁重建时通过 persist/restore 持久化与还原全局参数和全局 Intent，退出应用时 clear 清除它们；
 * 应用信息在 saveInfo 时即保存。
 */
public class AppInfoStore {

    private static final String TAG = "COM-AppInfoStore";
    private static final String KEY_GPARAM_MAP = "APP_GPARAM_MAP";
    private static final String KEY_GLOBE_INTENT = "APP_GLOBE_INTENT";
    private static final String KEY_APP_INFO = "APP_SAVED_INFO";

    private static volatile AppInfoStore instance;

    private final Map<String, Object> gParamMap = new HashMap<>();
    private String globeIntent = "";
    private String appInfo = "";

    public static AppInfoStore getInstance() {
        if (instance == null) {
            synchronized (AppInfoStore.class) {
                if (instance == null) {
                    instance = new AppInfoStore();
                }
            }
        }
        return instance;
    }

    private AppInfoStore() {
    }

    // ---------- 全局 Intent ----------

    /**
     * 记录拉起应用的 Intent 携带的数据(uri)
     */
    public void setGlobeIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data != null) {
            setGlobeIntent(data.toString());
        }
    }

    public void setGlobeIntent(String value) {
        globeIntent = value == null ? "" : value;
        COMLogger.logTaggedDebug(TAG, "setGlobeIntent:" + globeIntent);
    }

    public String getGlobeIntent() {
        return globeIntent;
    }

    public void handleIntent(Intent intent) {
        setGlobeIntent(intent);
    }

    public void saveIntent(Intent intent) {
        setGlobeIntent(intent);
    }

    /**
     * 解析 url 中的查询参数
     */
    public Map<String, Object> getUrlParams(String url) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        try {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "getUrlParams error:" + e.getMessage());
        }
        return params;
    }

    // ---------- 全局共享参数 ----------

    public void initGlobalParams() {
        synchronized (gParamMap) {
            gParamMap.clear();
        }
    }

    public Map<String, Object> getGParamMap() {
        return gParamMap;
    }

    public void setGParamValue(String key, Object value) {
        if (key == null) {
            return;
        }
        synchronized (gParamMap) {
            gParamMap.put(key, value);
        }
    }

    public Object getGParamObject(String key) {
        synchronized (gParamMap) {
            return gParamMap.get(key);
        }
    }

    public String getGParamValue(String key) {
        return PriceFormatter.toText(getGParamObject(key));
    }

    public void removeGParam(String key) {
        synchronized (gParamMap) {
            gParamMap.remove(key);
        }
    }

    public void saveGParamMap(Context context) {
        JSONObject json = new JSONObject();
        synchronized (gParamMap) {
            for (Map.Entry<String, Object> entry : gParamMap.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
                } catch (JSONException e) {
                    COMLogger.logErrorTagged(TAG, "saveGParamMap error:" + e.getMessage());
                }
            }
        }
        PreferenceStore.getInstance().putString(context, KEY_GPARAM_MAP, json.toString());
    }

    public void loadGParamMap(Context context) {
        String saved = PreferenceStore.getInstance().getString(context, KEY_GPARAM_MAP, "");
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(saved);
            synchronized (gParamMap) {
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = json.get(key);
                    gParamMap.put(key, value == JSONObject.NULL ? null : value);
                }
            }
        } catch (JSONException e) {
            COMLogger.logErrorTagged(TAG, "loadGParamMap error:" + e.getMessage());
        }
    }

    // ---------- 应用信息 ----------

    /**
     * 保存应用信息(JSON 字符串)
     */
    public void saveInfo(String info) {
        appInfo = info == null ? "" : info;
        if (AppHelper.getApplication() != null) {
            PreferenceStore.getInstance().putString(AppHelper.getApplication(), KEY_APP_INFO, appInfo);
        }
    }

    private JSONObject infoJson() {
        if (TextUtils.isEmpty(appInfo) && AppHelper.getApplication() != null) {
            appInfo = PreferenceStore.getInstance().getString(AppHelper.getApplication(), KEY_APP_INFO, "");
        }
        if (TextUtils.isEmpty(appInfo)) {
            return null;
        }
        try {
            return new JSONObject(appInfo);
        } catch (JSONException e) {
            COMLogger.logErrorTagged(TAG, "app info is not json:" + e.getMessage());
            return null;
        }
    }

    /**
     * 已保存应用信息中 key 对应的对象
     */
    public Map<String, Object> getInfo(String key) {
        Map<String, Object> result = new HashMap<>();
        JSONObject json = infoJson();
        JSONObject item = json == null ? null : json.optJSONObject(key);
        if (item != null) {
            Iterator<String> keys = item.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                Object value = item.opt(name);
                result.put(name, value instanceof JSONArray || value == JSONObject.NULL ? String.valueOf(value) : value);
            }
        }
        return result;
    }

    public String getToken() {
        JSONObject json = infoJson();
        return json == null ? "" : json.optString("token", "");
    }

    // ---------- 持久化 ----------

    public void persist(Context context) {
        if (context == null) {
            return;
        }
        saveGParamMap(context);
        PreferenceStore.getInstance().putString(context, KEY_GLOBE_INTENT, globeIntent);
    }

    public void restore(Context context) {
        if (context == null) {
            return;
        }
        loadGParamMap(context);
        if (TextUtils.isEmpty(globeIntent)) {
            globeIntent = PreferenceStore.getInstance().getString(context, KEY_GLOBE_INTENT, "");
        }
        if (TextUtils.isEmpty(appInfo)) {
            appInfo = PreferenceStore.getInstance().getString(context, KEY_APP_INFO, "");
        }
    }

    public void clear(Context context) {
        synchronized (gParamMap) {
            gParamMap.clear();
        }
        globeIntent = "";
        if (context == null) {
            return;
        }
        PreferenceStore.getInstance().putString(context, KEY_GPARAM_MAP, "");
        PreferenceStore.getInstance().putString(context, KEY_GLOBE_INTENT, "");
    }
}
