/*
 * Loads per-game host settings from a bundled JSON asset and a fallback name pair saved in
 * preferences, then answers lookups by game key and biz key. The private constructor of the lazily
 * created singleton parses the asset into gameDomains and then reads the saved pair. Each domain
 * getter fetches a raw host from gameDomains and passes it through resolveHost, which swaps the
 * registrable domain for the saved name when one is set. fetchOnlineConfig only stores a newly
 * downloaded pair in preferences. That pair takes effect once loadLocalConfig runs again, either
 * when called directly or when the singleton is next constructed.
 */
package app.network;

import app.context.AppHelper;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.tracking.ErrorReporter;
import app.util.DeviceInfo;
import app.util.PreferenceStore;
import app.util.COMLogger;

/**
 * domain配置管理器，解析assets中的域名配置
 * 包括游戏各biz的域名、ip、加速配置，以及CDN域名配置
 */
public class DomainConfigManager {

    private static String TAG = "COM-NetHost";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile DomainConfigManager instance;

    /**
     * group 信息
     */
    private String group;

    /**
     * domian 信息
     */
    private HashMap<String/*GAMEKEY*/, Map<String/*BIZKEY*/, String/*data*/>> gameDomains;

    /**
     * rsa 域名支持列表
     */
    private List<String> rsaDomains;


    /**
     * 灾备配置中的游戏域名
     */
    private String gameName;


    /**
     * 灾备配置中的sdk域名
     */
    private String sdkName;
    /**
     * 当前游戏的默认CDN域名配置
     */
    private String cdnDomain;

    public static String getTag() {
        return TAG;
    }

    /**
     * loadConfig catches its own exceptions, so loadLocalConfig still runs when the asset is
     * missing or malformed. The outer catch covers only failures that escape both calls.
     */
    private DomainConfigManager() {
        try {
            loadConfig();
            loadLocalConfig();
        } catch (Exception e) {
            e.printStackTrace();
            COMLogger.logSdkError("当前域名文件解析失败，请检查！！！");
        }
    }

    public static DomainConfigManager getInstance() {
        if (instance == null) {
            synchronized (DomainConfigManager.class) {
                if (instance == null) {
                    instance = new DomainConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Expects a root object with a "group" string, a "game" array of {game_key, domains} and a
     * "game_cdn" array of {cdn_key, domain}. Any failure is caught and reported here. If the
     * failure comes before the map is created, gameDomains stays null; if it comes during the
     * loops, the map is left partly filled. The getters then return an empty string for the
     * missing entries.
     */
    private void loadConfig() throws Exception {
        try {
            // readAsset yields null when the asset can't be read, which makes the JSON parse fail
            // and lands in the catch below.
            final String domainJsonStr = readAsset("game-domain-config.json");
            final JSONObject rootObj = new JSONObject(domainJsonStr);
            if (COMLogger.isShowLog()) {
                COMLogger.logTaggedDebug(TAG, "当前数据为=\n" + rootObj.toString(4));
            }
            /*解析group*/
            this.group = rootObj.getString("group");
            /*初始化 domian 配置*/
            this.gameDomains = new HashMap<>();
            final JSONArray gameArray = rootObj.getJSONArray("game");
            // Each game gets its own biz map, and a repeated game_key replaces the earlier map.
            for (int i = 0; i < gameArray.length(); ++i) {
                final Map<String, String> bizMap = new HashMap<>();
                final JSONObject obj = gameArray.getJSONObject(i);
                final String gameKey = obj.getString("game_key");
                final JSONArray domainsArray = obj.getJSONArray("domains");
                parseDomains(domainsArray, bizMap);
                this.gameDomains.put(gameKey, bizMap);
            }
            final Map<String, String> cdnMap = new HashMap<>();
            /*初始化cdn配置*/
            final JSONArray cdnArray = rootObj.getJSONArray("game_cdn");
            // Entries without "domain" are skipped, and the first entry that has one also becomes
            // cdnDomain. For example, entries a→x.com and b→y.com give cdnDomain x.com and the
            // keys a_domain and b_domain.
            for (int i = 0; i < cdnArray.length(); ++i) {
                final JSONObject cdnObj = cdnArray.getJSONObject(i);
                final String cdnKey = cdnObj.getString("cdn_key");
                if (cdnObj.has("domain")) {
                    final String cdn_domain = cdnObj.getString("domain");
                    if (this.cdnDomain == null) {
                        this.cdnDomain = cdn_domain;
                    }
                    cdnMap.put(cdnKey + "_domain", cdn_domain);
                }
            }
            // The CDN map is kept under the fixed key "game_cdn" in the same map as the games;
            // getGameCdnDomain reads it back with that key, and a game whose game_key is
            // "game_cdn" is replaced by it.
            this.gameDomains.put("game_cdn", cdnMap);

            COMLogger.logTaggedDebug(TAG, "CONFIG MAP = " + gameDomains.toString());

        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(new Throwable("Resolve urlseparate error", e.getCause()));
        }
    }

    /**
     * 解析本地灾备配置，读取 sdk 与 game 对应的替换域名
     */
    private void parseLocalConfig(String jsonStr) {
        JSONObject jsonObj;
        try {
            // The fields are assigned in order. If "sdk" parses but "game" is missing, sdkName
            // takes the new value while gameName keeps its old one.
            jsonObj = new JSONObject(jsonStr);
            sdkName = jsonObj.getString("sdk");
            gameName = jsonObj.getString("game");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 转换相关host
     */
    private String resolveHost(String host, boolean isCdn) {
        // isCdn selects sdkName, otherwise gameName. When the selected name is null or empty, the
        // host is returned unchanged. Every caller in this class passes false.
        if (isCdn) {
            if (!TextUtils.isEmpty(sdkName)) {
                return replaceTopDomain(host, sdkName);
            }
        } else {
            if (!TextUtils.isEmpty(gameName)) {
                return replaceTopDomain(host, gameName);
            }
        }
        return host;
    }

    private String replaceTopDomain(String host, String new_topdomain) {
        try {
            final URL url = new URL(host);
            final String h = url.getHost();
            String topDomain = "com.cn";
            if (!h.endsWith(topDomain)) {
                final List<String> topDomains = Arrays.asList("com", "cn", "pw", "net");
                topDomain = "";
                for (String b : topDomains) {
                    if (h.endsWith(b)) {
                        topDomain = b;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(topDomain)) {
                // String.replace removes every occurrence of ".suffix" in h, not only the trailing
                // one.
                String replaced = h.replace("." + topDomain, "");
                List<String> list = Arrays.asList(replaced.split("\\."));
                if (list.size() > 0) {
                    String z = list.get(list.size() - 1) + "." + topDomain;
                    // Every occurrence of the label plus suffix in the whole URL string is
                    // replaced, including in the path.
                    return host.replace(z, new_topdomain);
                }
            } else {
                // No matching suffix, so the host falls through and is returned as given.
                COMLogger.logErrorTagged(TAG, "注意，未找到对应的顶级域名");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * Stores values in the biz map under biz plus "_domain", "_accelerate" or "_ip", and an empty
     * accelerate value is not stored. When rsa_support is true, the entry's domain is appended to
     * the single rsaDomains list, which is shared by all games and created on first use.
     */
    private void parseDomains(JSONArray domians, Map<String, String> bizMap) throws JSONException {
        for (int i = 0; i < domians.length(); ++i) {
            final JSONObject doObj = domians.getJSONObject(i);
            final String biz = doObj.getString("biz");
            // Stays empty when the entry lacks "domain", so in that case rsaDomains receives an
            // empty string.
            String domain = "";
            if (doObj.has("domain")) {
                domain = doObj.getString("domain");
                bizMap.put(biz + "_domain", domain);
            }
            if (doObj.has("rsa_support")) {
                boolean rsaSupport = doObj.optBoolean("rsa_support");
                if (rsaSupport) {
                    if (this.rsaDomains == null) {
                        this.rsaDomains = new ArrayList<>();
                    }
                    this.rsaDomains.add(domain);
                }
            }
            if (doObj.has("accelerate")) {
                final String accelerate = doObj.getString("accelerate");
                if (!TextUtils.isEmpty(accelerate)) {
                    bizMap.put(biz + "_accelerate", accelerate);
                }
            }
            if (doObj.has("ip")) {
                final String ip = doObj.getString("ip");
                bizMap.put(biz + "_ip", ip);
            }
        }
    }

    /**
     * Reads the JSON that fetchOnlineConfig saved under APP_DISEASE_CONFIG_HOST. An empty value
     * leaves sdkName and gameName as they were.
     */
    public void loadLocalConfig() {
        String localConfig = PreferenceStore.getInstance().getString(AppHelper.getApplication(), "APP_DISEASE_CONFIG_HOST", "");
        if (!TextUtils.isEmpty(localConfig)) {
            COMLogger.logTaggedDebug(TAG, "当前加载的本地配置灾备host为= " + localConfig);
            parseLocalConfig(localConfig);
        } else {
            COMLogger.logTaggedDebug(TAG, "当前本地未找到灾备配置");
        }
    }

    /**
     * Lines are joined without separators, which is harmless for JSON. The method returns null on
     * any read failure, after the finally block has closed both readers.
     */
    public String readAsset(String path) {
        InputStreamReader is = null;
        BufferedReader reader = null;
        try {
            is = new InputStreamReader(AppHelper.getApplication().getResources().getAssets().open(path));
            reader = new BufferedReader(is);
            String line = "";
            String res = "";
            while ((line = reader.readLine()) != null) {
                res += line;
            }
            return res;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * 获取当前游戏域名对应 biz 域名ip配置
     */
    public String getGameBizIp(String game_key, String biz) {
        // An unknown game_key gives a null map, so containsKey throws and the catch returns an
        // empty string. The ip value is returned as stored and does not go through resolveHost.
        if (this.gameDomains != null) {
            try {
                final Map<String, String> domainMap = this.gameDomains.get(game_key);
                final String key = biz + "_ip";
                if (domainMap.containsKey(key)) {
                    final String res = domainMap.get(key);
                    COMLogger.logTaggedDebug(TAG, String.format("当前通过接口getGameBizIp 获取的值为 GAMEKEY = %s, BIZID = %s,VALUE = %s", game_key, biz, res));
                    return res;
                } else {
                    COMLogger.logTaggedDebug(TAG, "gameKey bizId 不存在，请检查 gameKey_bizId = " + game_key + "_" + biz);
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                COMLogger.logErrorTagged(TAG, "获取 bizId 报错");
            }
        }
        return "";
    }

    /**
     * 获取当前游戏域名对应 biz 域名配置
     */
    public String getGameBizDomain(String game_key, String biz) {
        if (this.gameDomains != null) {
            try {
                // Same lookup as getGameBizIp, but with the "_domain" key, and the value is
                // rewritten with gameName by resolveHost.
                final Map<String, String> domainMap = this.gameDomains.get(game_key);
                String res = biz + "_domain";
                if (domainMap.containsKey(res)) {
                    res = resolveHost(domainMap.get(res), false);
                    COMLogger.logTaggedDebug(TAG, String.format("当前通过接口getGameBizDomain 获取的值为 GAMEKEY = %s, BIZID = %s,VALUE = %s", game_key, biz, res));
                    return res;
                } else {
                    COMLogger.logTaggedDebug(TAG, "bizId 不存在，请检查 bizId");
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                COMLogger.logErrorTagged(TAG, "获取 bizId 报错");
            }
        }
        return "";
    }

    /**
     * game cdn 域名配置
     * key = game_cdn
     */
    public String getGameCdnDomain(String biz) {
        if (this.gameDomains != null) {
            try {
                // biz is used as the cdn_key from the asset. The value is resolved with false, so
                // gameName is applied, not sdkName.
                final Map<String, String> domainMap = this.gameDomains.get("game_cdn");
                String res = biz + "_domain";
                if (domainMap.containsKey(res)) {
                    res = resolveHost(domainMap.get(res), false);
                    COMLogger.logTaggedDebug(TAG, String.format("getGameCDNDomain 获取的值为 = %s", res));
                    return res;
                } else {
                    COMLogger.logTaggedDebug(TAG, "bizId 不存在，请检查 bizId");
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                COMLogger.logErrorTagged(TAG, "获取 bizId 报错");
            }
        }
        return "";
    }

    /**
     * 用于获取在线灾备方案配置
     */
    public void fetchOnlineConfig() {
        // The request path carries the device id. HostConstants.DR.getHost receives a default URL,
        // and an empty result aborts the fetch.
        String path = String.format(Locale.US, "/dr/drcfg?id=%s", DeviceInfo.getInstance().getId());
        String host = HostConstants.DR.getHost("https://drconfig.example:8622");
        if (TextUtils.isEmpty(host)) {
            COMLogger.logTaggedDebug(TAG, "当前未获取的在线灾备配置URL");
            return;
        }
        String path_url = host + path;
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                COMLogger.logTaggedDebug(getTag(), "当前获取的在线灾备配置为" + s);
                if (!TextUtils.isEmpty(s)) {
                    // The response is stored only when it is non-empty and is not parsed here; a
                    // failed request only logs, so the previously saved pair stays.
                    PreferenceStore.getInstance().putString("APP_DISEASE_CONFIG_HOST", s);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                COMLogger.logTaggedDebug(getTag(), "当前获取的在线灾备配置请求失败...");
            }
        };
        COMLogger.logTaggedDebug(TAG, "即将请求灾备网络在线配置");
        // 构造网络请求
        StringRequest request = new StringRequest(path_url, listener, errorListener) {
            @Override
            public String getBizName() {
                return HostConstants.DR.getBizName();
            }

            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }
        };

        // The request is queued and runs asynchronously, so this method returns before any
        // response arrives.
        final VolleySingleton volleySingleton = VolleySingleton.getInstance(AppHelper.getApplication());
        volleySingleton.addToRequestQueue(request);
    }

    public String getGroup() {
        // Returns an empty string instead of null when the asset failed to parse before "group"
        // was read.
        if (group == null) {
            return "";
        }
        return group;
    }


    public String getCdnDomain() {
        // This is the first CDN domain exactly as stored, not passed through resolveHost. It is
        // null when no CDN entry had a domain or the asset failed to load.
        return this.cdnDomain;
    }
}
