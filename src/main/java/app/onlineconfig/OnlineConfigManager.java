/*
 * Keeps remote configuration parameters in sync with a config server and serves them from memory.
 * startSync builds a map of device and app values, and a single-thread scheduled executor runs
 * SyncTask, which posts that map encrypted, decrypts the reply and passes it to handleResponse.
 * handleResponse records server time and zone, captures A/B callback entries, fetches extra CDN
 * files when listed, saves the parameter JSON to shared preferences and reloads it into
 * cachedParams, which getCachedParam reads. A success, or ten failures in a row, restarts the task
 * with a 30-minute first delay. init must run first, because the sync and callback paths use the
 * context and request queue it stores.
 */
package app.onlineconfig;

import app.context.AppHelper;
import app.context.ConstantReader;

import app.tracking.DebugSwitch;
import app.tracking.NdStatisticHelper;
import app.tracking.RequestStatisticHelper;

import app.network.DomainConfigManager;
import app.network.NetworkUtils;

import app.trace.StartupTimer;

import app.util.AppInfoProvider;
import app.util.COMLogger;
import app.util.ChannelUtil;
import app.util.CipherUtil;
import app.util.CryptoUtil;
import app.util.DeviceInfo;
import app.util.NamedThreadFactory;
import app.util.PreferenceStore;
import app.util.VersionUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ThreadPriorityEnum;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.BaseHelper;
import com.common.common.HostConstants;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineConfigManager {
    /**
     * Holds the executor created by the latest scheduleSync call; each restart builds a fresh one
     * after shutting down the executor the running task was given.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Set true at the start of every SyncTask run and cleared in its finally block, so it is true
     * only while a request or response is being handled.
     */
    public boolean syncing = false;//在线参数同步标识状态控制

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile OnlineConfigManager instance;

    /**
     * Preferences key under which saveRequestHash stores the last resultHashCode, in the same
     * preferences file as the parameter JSON.
     */
    private static String requestHashKey = "REQUEST_HASH_KEY";
    /**
     * Stays null until loadParams first runs; getCachedParam and getCachedParams use that null to
     * trigger a one-time load from preferences, and later updates arrive only through
     * handleResponse.
     */
    private ConcurrentHashMap<String, String> cachedParams;
    // 在线json字符串
    public static String onlineJsonKey = "onlineJson2";
    // sp名
    public static String onlineSpName = "onlineSp2";
    /**
     * Monitor used only by getInstance.
     */
    private static final Object LOCK = new Object();
    // 最近一次在线参数请求的UUID
    private String requestUuid = "";
    /**
     * Set by init and shared by the sync request, the CDN downloads and the callback reports, so
     * none of them work before init.
     */
    private RequestQueue requestQueue;
    /**
     * Loaded at init and replaced on each saved response; buildCommonParams sends it as cache_code
     * so the server can answer with resultCache "same" instead of the full map.
     */
    private String requestHash;
    // 同步服务器时间时的手机开机时长
    // 使用手机开机的时间计算时间，避免使用者修改本地时间导致的时间紊乱
    public Long dynamicServerTime;
    // 服务器时间
    private Long serverTime;
    // 服务器时区
    private String serverTimeZone;

    // 参数
    private Map<String, Object> params;
    // ab回调上报数据
    private ConcurrentHashMap<String, String> callbackParams;
    // 具体需要回调上报的事件名称
    private List<String> abEventNames = new ArrayList<>(4);
    // 上下文
    private Context context;
    // 在线参数是否同步完成
    private volatile boolean syncDone = false;

    /**
     * Replaced by setBaseUrl after network errors; fullUrl restores the default host whenever this
     * becomes empty.
     */
    private String baseUrl = HostConstants.REMOTECFG.getHost("https://config-api.example:8608");

    private OnlineConfigManager() {
    }

    /**
     * scheduleWithFixedDelay starts the next run only after the previous one returns, so with
     * period 5000 a failed attempt that waited the full 10 s timeout is retried about 15 s after
     * it started. A new executor and a new SyncTask (retry count 0) are created on each call.
     */
    private void scheduleSync(Context context, RequestQueue requestQueue, Map<String, Object> params, long initialDelay, long period) {
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1,
                new NamedThreadFactory("OnlineConfigNewThreadPool"));
        SyncTask wrapper = new SyncTask(scheduler, context, requestQueue, params);
        scheduler.scheduleWithFixedDelay(wrapper, initialDelay, period, TimeUnit.MILLISECONDS);
        this.scheduler = scheduler;
    }

    /**
     * 获取服务器的当前时间
     *
     * @return 服务器时间
     */
    private long getServerTime() {
        // Read lazily from preferences; 0 means no server time has been recorded and makes
        // getCurrentServerTime return 0.
        if (serverTime == null) {
            serverTime = PreferenceStore.getInstance().getLong(AppHelper.getApplication(),
                    "DBT_ServerTimeKey", 0L);
        }
        return serverTime;
    }

    private void clearServerTime() {
        // Zeroing both values in memory and in preferences keeps getCurrentServerTime returning 0
        // until the next response carries unixTimeStamp.
        serverTime = 0L;
        dynamicServerTime = 0L;
        PreferenceStore.getInstance().putLong(AppHelper.getApplication(),
                "DBT_ServerTimeKey", 0L);
        PreferenceStore.getInstance().putLong(AppHelper.getApplication(),
                "DBT_DynamicServerTimeKey", 0L);
    }

    /**
     * After shutdown a ScheduledThreadPoolExecutor does not repeat periodic tasks, so a task that
     * calls this on its own executor finishes its current run and never runs again there.
     */
    private void shutdownScheduler(ScheduledExecutorService scheduler) {
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    /**
     * Called from inside the running SyncTask: its own executor is shut down first so its
     * fixed-delay loop ends, then a new executor starts with the new delays.
     */
    private void restartSync(ScheduledExecutorService scheduler, Context context, RequestQueue requestQueue, Map<String, Object> params,
                             long initialDelay, long period) {
        shutdownScheduler(scheduler);
        scheduleSync(context, requestQueue, params, initialDelay, period);
    }

    /**
     * Static wrappers such as this one let the inner SyncTask reach the private members through an
     * explicit instance argument.
     */
    public static void notifyStart(OnlineConfigManager instance) {
        instance.reportStart();
    }

    /**
     * Blocks the calling thread: the params map is serialised with Gson, encrypted and MD5-signed
     * over the plain JSON, both go into the query string of a POST, and the thread waits on the
     * RequestFuture. InterruptedException, ExecutionException and TimeoutException propagate to
     * SyncTask.run, which handles each one.
     */
    private String requestParams(Context context, RequestQueue requestQueue, Map<String, Object> params) throws Exception {
        RequestFuture<String> future = RequestFuture.newFuture();
        String originStr = new Gson().toJson(params);
        AppHelper.logMessage("COM-NewOnlineParams", "请求参数为 == " + originStr);
        String encrypt = CryptoUtil.encryptWithJniAlt(originStr);
        String sign = CryptoUtil.md5HexOfString(originStr);
        // For example the URL becomes baseUrl +
        // "/DbtRemoteConfig/getParameter/obtain?ENCODE_DATA=<cipher>&sign=<md5>&scVer=1.1"; the
        // body itself carries no parameters.
        StringRequest myReq = new StringRequest(Request.Method.POST, fullUrl(("/DbtRemoteConfig/getParameter" + "/obtain") + String.format(
                Locale.ENGLISH,
                "?ENCODE_DATA=%s&sign=%s&scVer=%s",
                new Object[]{encrypt, sign, "1.1"}
        )),
                future, future) {

            @Override
            public String getBizName() {
                return (HostConstants.REMOTECFG).getBizName();
            }

            @java.lang.Override
            public boolean useFrameworkEncryption() {
                return true;
            }
        };
        // Kept so reportOssEvent can link each CDN download report to the config request that
        // caused it, through relation_id.
        requestUuid = myReq.getRequestUUID();
        myReq.setTag("OnlineConfigNewThread");
        myReq.setShouldCache(false);
        // A 5000 ms socket timeout with zero retries and a zero backoff multiplier means a single
        // attempt; the 10 s future.get below bounds the total wait.
        myReq.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));
        requestQueue.add(myReq);
        // Runs on the scheduler thread, so the wait never blocks the main thread; a timeout throws
        // TimeoutException into SyncTask.onError.
        String response = future.get(10000, TimeUnit.MILLISECONDS);
        // The response is encrypted, and CipherUtil.decrypt turns it back into the JSON that
        // handleResponse parses.
        String json = CipherUtil.decrypt(response, "YOUR_AES_KEY_HERE", "0000000000000000");
        AppHelper.logMessage("COM-NewOnlineParams", "json解密成功：" + json);
        return json;
    }

    /**
     * 根据自定义的baseUrl获取全路径
     *
     * @param requestPath
     * @return
     */
    private String fullUrl(String requestPath) {

        // Covers a base URL emptied by setBaseUrl, so requests never go to a bare path.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = HostConstants.REMOTECFG.getHost("https://config-api.example:8608");
        }
        AppHelper.logMessage("COM-NewOnlineParams", "getFullUrl  curBaseUrl:" + baseUrl);

        return baseUrl + requestPath;
    }

    private void savePref(Context context, String key,
                          String value) {
        // apply() writes asynchronously, so loadParams is given the same string directly instead
        // of reading it back from preferences.
        SharedPreferences.Editor edit = getPrefs(context)
                .edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * 将在线参数刷新到内存
     *
     * @param jsonParams
     */
    private void loadParams(String jsonParams) {
        // The map is created even when there is nothing to parse, which ends the lazy-load check
        // in getCachedParam after the first call.
        if (instance.cachedParams == null) {
            instance.cachedParams = new ConcurrentHashMap<>();
        }
        // Empty or "{}" input leaves existing entries untouched; only a real object replaces them.
        if (!TextUtils.isEmpty(jsonParams) && !"{}".equals(jsonParams)) {
            JsonObject jo;
            try {
                // A top-level value that is not an object fails the cast, and the catch below then
                // empties the cache.
                jo = (JsonObject) new JsonParser().parse(jsonParams);
                // Clearing before the loop drops keys that the new configuration no longer
                // contains.
                OnlineConfigManager.getInstance().cachedParams.clear();
                for (String key : jo.keySet()) {
                    String value = "";
                    JsonElement element = jo.get(key);
                    // Primitives are stored as their text and objects or arrays as JSON text; for
                    // example {"a":5,"b":[1]} yields "a"→"5" and "b"→"[1]".
                    if (element != null && element.isJsonPrimitive()) {
                        value = element.getAsString();
                    } else if (element != null) {
                        value = element.toString();
                    }
                    if (value != null && key != null) {
                        OnlineConfigManager.getInstance().cachedParams.put(key, value);
                    }
                }
            } catch (Exception e) {
                // 解析失败，清空缓存
                OnlineConfigManager.getInstance().cachedParams.clear();
            }
        }
        // 读取OSS配置文件
        if (this.localFileExists(AppHelper.getApplication(), "RCFOSSConfigMapper")) {
            // The mapper file maps a parameter key to a local file name written by
            // downloadOssConfig; each file's text replaces the parameter of the same key, so CDN
            // content overrides the inline value.
            String ossJsonString = this.readLocalFile(AppHelper.getApplication(), "RCFOSSConfigMapper");
            JsonObject jo = null;
            try {
                if (!TextUtils.isEmpty(ossJsonString)) {
                    COMLogger.logTaggedDebug("COM-NewOnlineParams", "OSS配置文件内容 = " + ossJsonString);
                }
                jo = (JsonObject) new JsonParser().parse(ossJsonString);
                for (String key : jo.keySet()) {
                    String fileName = jo.get(key).getAsString();
                    // readLocalFile returns "" when the file cannot be read, so a missing file
                    // still puts an empty string under its key.
                    String json = this.readLocalFile(AppHelper.getApplication(), fileName);
                    OnlineConfigManager.getInstance().cachedParams.put(key, json);
                }
            } catch (Exception e) {
                // 记录解析错误内容异常
                COMLogger.logTaggedDebug("COM-NewOnlineParams", "解析OSS配置文件出现异常");
            }
        }
    }

    /**
     * 同步参数
     *
     * @param response
     * @return
     */
    private String handleResponse(Context context, String response) {
        // Stays "-1" unless the code is "0000" and the parameters are stored; any exception,
        // including a missing code or paramValueMap, also ends in "-1".
        String resultCode = "-1";
        try {
            JsonElement jsonElement = new JsonParser().parse(response);
            JsonObject resultObj = jsonElement.getAsJsonObject();
            JsonElement jeCode = resultObj.get("code");
            // 获取服务器时间
            JsonElement jeTimeStamp = resultObj.get("unixTimeStamp");
            if (jeTimeStamp != null) {
                saveServerTime(jeTimeStamp.getAsLong());
            }
            // 查找服务器的当前时区
            JsonElement zoneTimeObj = resultObj.get("zoneTime");
            if (zoneTimeObj != null) {
                setServerTimeZone(zoneTimeObj.getAsString());
            }
            // 查找需要回调上报的ab事件
            JsonElement abValueMapObj = resultObj.get("abValueMap");
            if (abValueMapObj != null) {
                COMLogger.logTaggedDebug("COM-NewOnlineParams", "解析到abValueMap");
                JsonObject abValueObj = abValueMapObj.getAsJsonObject();
                if (abValueObj != null) {
                    // Each abValueMap replaces the whole callback map, so retry counters from
                    // earlier responses are dropped as well.
                    callbackParams = new ConcurrentHashMap<>();
                    abEventNames.clear();
                    for (String key : abValueObj.keySet()) {
                        abEventNames.add(key);
                        // Values must be primitives; an object value throws, and the outer catch
                        // returns "-1" after the time, zone and earlier entries have already been
                        // saved.
                        callbackParams.put(key, abValueObj.get(key).getAsString());
                    }
                    COMLogger.logTaggedDebug("COM-NewOnlineParams", callbackParams.toString());
                }
            }
            // Only code "0000" saves parameters; any other code returns "-1", and SyncTask counts
            // that as a failed attempt.
            if (jeCode.isJsonPrimitive() && "0000".equals(jeCode.getAsJsonPrimitive().getAsString())) {
                JsonElement jeJson = resultObj.get("paramValueMap");
                // The value stays the same object inside resultObj, so the _cur_req_ver added
                // below is also visible to downloadOssConfig, which reads paramValueMap from
                // resultObj.
                JsonObject jo = (JsonObject) jeJson;
                boolean isSame = jo.has("resultCache") && "same".equals(jo.get("resultCache").getAsString());
                // With "same" the server sent no new map; the stored JSON is reused and only its
                // version stamp is renewed.
                if (isSame) {
                    // 请求缓存生效，忽略下发的参数，使用本地缓存
                    String cacheData = getPrefs(AppHelper.getApplication()).getString(onlineJsonKey,"");
                    // If the stored JSON cannot be parsed, the failure is only logged and the
                    // method still returns "0000".
                    try {
                        // 获取缓存json，替换版本号，保存
                        JsonObject tempJO = (JsonObject) new JsonParser().parse(cacheData);
                        tempJO.addProperty("_cur_req_ver", VersionUtils.getInstance().getVersion(context));
                        String tempJson = tempJO.toString();
                        savePref(context, onlineJsonKey, tempJson);
                        loadParams(tempJson);
                        COMLogger.logTaggedDebug("COM-NewOnlineParams", "请求缓存生效中，缓存参数配置 = " + tempJson);
                    } catch (Exception e) {
                        // 更新合并版本号异常
                        COMLogger.logTaggedDebug("COM-NewOnlineParams", "请求缓存生效中，本地配置合并版本号失败");
                    }
                    COMLogger.logTaggedDebug("COM-NewOnlineParams", "请求缓存生效中，忽略下发的参数配置");
                } else {
                    // 当前的请求版本号
                    jo.addProperty("_cur_req_ver", VersionUtils.getInstance().getVersion(context));
                    // 请求OSS
                    boolean isOSSOK = downloadOssConfig(context, resultObj);
                    if (!isOSSOK) {
                        COMLogger.logTaggedDebug("COM-NewOnlineParams", "请求OSS过程出现异常，本次请求不生效。");
                        // OSS 资源请求失败，本次配置不保存，返回失败，等待下次请求
                        return "-1";
                    }
                    String json = jo.toString();
                    // The hash is saved only after the CDN step succeeds; otherwise the next
                    // request could get "same" for a configuration that was never stored.
                    if (resultObj.has("resultHashCode")) {
                        String newHash = resultObj.get("resultHashCode").getAsString();
                        saveRequestHash(newHash);
                        COMLogger.logTaggedDebug("COM-NewOnlineParams", "保存下发的参数配置，hash = " + newHash);
                    }
                    savePref(context, onlineJsonKey, json);
                    loadParams(json);
                    COMLogger.logTaggedDebug("COM-NewOnlineParams", "请求缓存不生效，保存下发的参数配置");
                }
                resultCode = "0000";
            }
        } catch (Exception e) {
            AppHelper.logMessage("COM-NewOnlineParams", "同步程序异常，返回数据解析异常:" + e);
        }
        return resultCode;
    }

    public static OnlineConfigManager getInstance() {
        // Double-checked locking: the unsynchronised first check avoids the lock once the instance
        // exists, and the second check stops two threads that both saw null from creating two
        // instances.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new OnlineConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 创建参数的map
     *
     * @param context                   上下文
     * @param dbtId                     设备Id
     * @param channel                   渠道
     * @param version                   版本号
     * @return 通用参数map
     */
    private Map<String, Object> buildCommonParams(Context context, String dbtId, String channel, String version) {
        try {
            String defaultDbtId = AppHelper.getSessionToken();
            String versionName = AppHelper.getVersionName(context);
            String defaultChannel = AppHelper.getChannel();

            dbtId = TextUtils.isEmpty(dbtId) ? defaultDbtId : dbtId;
            channel = TextUtils.isEmpty(channel) ? defaultChannel : channel;
            version = TextUtils.isEmpty(version) ? versionName : version;

            // For the SDK app type the device id from DeviceInfo is sent as _dbt_id instead of the
            // resolved dbtId.
            String adzUuid = AppType.SDK.equals(AppHelper.getAppTypeName()) ?
                    DeviceInfo.getDbtId(AppHelper.getApplication()) : dbtId;

            // Install time is always formatted in Asia/Shanghai time; for example an install time
            // of 0 ms gives "1970-01-01 08:00:00".
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long instTime = AppHelper.getFirstInstallTime();
            sdf.setTimeZone(timeZone);
            String instTimeFmt = sdf.format(new Date(instTime));

            boolean isDebug = BaseHelper.getAppDebugStatic() != 0;
            Map<String, Object> params = new HashMap<>();
            params.put("_pkg", AppHelper.getPackageName(context));
            params.put("_manufacturer", Build.MANUFACTURER != null ?
                    Build.MANUFACTURER : "UNKNOWN");
            params.put("_brand", Build.BRAND != null ? Build.BRAND : "UNKNOWN");
            params.put("zone", AppHelper.getScreenInfo(context));
            params.put("_ad_id", BaseHelper.getAdzConfigAppId());
            params.put("_dev_model", Build.MODEL != null ? Build.MODEL : "UNKNOWN");

            params.put("_inst_time", instTimeFmt);

            params.put("_inst_ver", BaseHelper.getInstallVersion(context));
            params.put("_ori_chnl", AppHelper.getChannelName());
            params.put("_os_version", Build.VERSION.SDK_INT);
            params.put("_chnl_flag", ChannelUtil.getInstance().getFlag());
            params.put("_chnl2_flag", ChannelUtil.getInstance().getChannel2());
            params.put("_chnl_country", ChannelUtil.getInstance().getCountry());
            params.put("_chnl_azb", ChannelUtil.getInstance().getAzbCode());
            params.put("_chnl_ab", ChannelUtil.getInstance().getAbCode());
            params.put("_dbt_id", adzUuid);
            params.put("_dev_id", AppHelper.getUniqueId(false));
            params.put("_chnl", channel);
            params.put("lang", LocaleUtils.getInstance().getLocaleTag(context));
            params.put("_app_version", version);
            // isNewUser is true while the launch count is below 2.
            params.put("is_new", this.isNewUser());
            params.put("_region", DevicesUtils.getBuildSerialNumber(context));
            params.put("client_callback", true);

            // Omitted until a hash exists, so the first request after a fresh install always
            // receives the full parameter map.
            if (getCacheCode() != null) {
                params.put("cache_code", getCacheCode());
            }
            // Test参数，有就传
            if (isDebug) {
                params.put("is_test", true);
            }
            if (AppType.SDK.equals(AppHelper.getAppTypeName())) {
                // sdk代理
                params.put("proxy", "1");
            }
            if (!TextUtils.isEmpty(DeviceInfo.getCompanyName())) {
                params.put("_company_name", DeviceInfo.getCompanyName());

            }
            // 增加API版本号参数
            params.put("api_ver", 1.1);
            // 增加用户的自定义属性
            try {
                // User properties are added last, so one with the same name as an earlier key,
                // such as "lang", overwrites that value.
                Map<String, Object> oGetProps = NdStatisticHelper.getCachedProps();
                if (oGetProps == null) {
                    COMLogger.logErrorTagged("COM-NewOnlineParams","注意，用户设置的用户属性获取不到");
                } else {
                    COMLogger.logInfo("COM-NewOnlineParams","用户设置的用户属性为 = " + oGetProps.toString());
                    for (String key : oGetProps.keySet()) {
                        params.put(key, oGetProps.get(key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return params;
        } catch (Exception e) {
            // Any failure while collecting values becomes an unchecked exception with a fixed
            // message, so startSync and refresh throw instead of scheduling a sync.
            throw new RuntimeException("没有UMENG_APPKEY");
        }
    }

    /**
     * 在线参数开始请求统计
     */
    private void reportStart() {
        // All three report methods do nothing unless isReportEnabled returns true.
        if (!isReportEnabled()) return;
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("name", "start");
        DebugSwitch.logEventWithParams("DBTOnlineConfig2", eventParams, 1);
        DebugSwitch.logNewEventWithValues("DBTOnlineConfigStart2", 4);
    }

    /**
     * 获取同步服务器时间时记录的手机开机时长
     *
     * @return 同步服务器时间时的手机开机时长
     */
    private long getDynamicServerTime() {
        // Lazily read like getServerTime; 0 means no elapsed-time anchor exists, which
        // getCurrentServerTime treats as a reason to reset.
        if (dynamicServerTime == null) {
            dynamicServerTime = PreferenceStore.getInstance().getLong(AppHelper.getApplication(),
                    "DBT_DynamicServerTimeKey", 0L);
        }
        return dynamicServerTime;
    }

    /**
     * 成功的回调
     */
    private void reportSuccess(int runCount) {
        // runCount is the number of failed attempts before this success; for example two failures
        // then a success report count 2.
        if (!isReportEnabled()) return;
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("result", "success");
        eventParams.put("count", runCount);
        DebugSwitch.logEventWithParams("DBTOnlineConfig2", eventParams, 1);
        DebugSwitch.logNewEventWithValues("DBTOnlineConfigSuccess2", 4);
    }

    /**
     * 失败的回调
     */
    private void reportFailure() {
        if (!isReportEnabled()) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", "failed");
        DebugSwitch.logEventWithParams("DBTOnlineConfig2", params, 1);
        DebugSwitch.logNewEventWithValues("DBTOnlineConfigFailed2", 4);
    }

    /**
     * Extends TimerTask but is scheduled on a ScheduledExecutorService as a plain Runnable; each
     * restart creates a new instance, so retryCount never carries over between executors.
     */
    class SyncTask extends TimerTask {
        /**
         * The executor running this task; restart and stop calls shut down this one, which ends
         * this task's periodic runs.
         */
        private ScheduledExecutorService scheduler;
        private Context context;
        private Map<String, Object> params;
        private RequestQueue requestQueue;
        /**
         * Failed attempts since the task started; 0 marks the first attempt of a cycle, which
         * sends the start event.
         */
        private int retryCount;

        public SyncTask(ScheduledExecutorService scheduler, Context context, RequestQueue requestQueue,
                        Map<String, Object> params) {
            this.context = context;
            this.scheduler = scheduler;
            this.requestQueue = requestQueue;
            this.params = params;
        }

        /**
         * Below 10 failures nothing is rescheduled here, and the executor's 5 s fixed delay drives
         * the next attempt. The tenth failure reports a failure and restarts with an 1800000 ms
         * (30 minute) first delay.
         */
        private void retryOrReset() {
            retryCount = retryCount + 1;
            AppHelper.logMessage("COM-NewOnlineParams",
                    "同步失败，重试runCount:" + retryCount + "--当前时间:" + System.currentTimeMillis());
            //同步失败，重复指定次数，然后间隔1800000毫秒在开始同步
            if (retryCount >= 10) {
                AppHelper.logMessage("COM-NewOnlineParams",
                        "同步失败，重复" + retryCount + "次，然后间隔1800000毫秒在开始同步");
                //上报同步失败
                notifyFailure(OnlineConfigManager.this);
                retryCount = 0;
                restartSchedule(OnlineConfigManager.this, scheduler, context, requestQueue, params, 1800000L,
                        5000L);
            }
        }

        /**
         * Handles every non-"0000" result, including parse errors and CDN download failures
         * reported by handleResponse.
         */
        private void onEmptyData() {
            AppHelper.logMessage("COM-NewOnlineParams", "json解析数据为空，准备重试");
            retryOrReset();
        }

        private void onError(Exception ex) {
            if (ex != null) {
                AppHelper.logMessage("COM-NewOnlineParams", "同步失败，err:" + ex.getMessage());
            }
            // Network failures restore the default host before retrying, in case the base URL was
            // changed.
            setBaseUrl(OnlineConfigManager.this, HostConstants.REMOTECFG.getHost("https://config-api.example:8608"));
            retryOrReset();
        }

        @Override
        public void run() {
            // Set before the try, so the finally below clears it on every path, including early
            // exceptions.
            OnlineConfigManager.this.markSyncing();
            try {
                // The start event is sent once per cycle, not on each retry.
                if (retryCount == 0) {
                    //在线参数开始请求统计
                    OnlineConfigManager.notifyStart(OnlineConfigManager.this);
                }

                String result = requestParamsFor(OnlineConfigManager.this, context, requestQueue, params);
                String code = processResponse(OnlineConfigManager.this, context, result);
                if ("0000".equals(code)) {
                    //同步成功,重置运行次数
                    notifySuccess(OnlineConfigManager.this, retryCount);
                    StartupTimer.end(StartupTimer.ONLINE_CONFIG);
                    AppHelper.logMessage("COM-NewOnlineParams", "同步成功,30分钟后再次同步,数据=" + result);
                    retryCount = 0;

                    // Completes the startup task that refresh registered when the network was
                    // connected.
                    AppHelper.getInstance().completeStartupTask(
                            "updateOnlineConfig2", false);
                    //30分钟后再次同步
                    restartSchedule(OnlineConfigManager.this, scheduler, context, requestQueue,
                            params, 1800000L, 5000L);
                    // 标记同步完成
                    OnlineConfigManager.this.markSyncDone();
                    COMLogger.logTaggedDebug("COM-NewOnlineParams","通知在线参数已经拿到, 结果 " + OnlineConfigManager.this.isSyncDone() + "");
                } else {
                    onEmptyData();
                }
            } catch (InterruptedException e) {
                onError(e);
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                onError(e);
            } catch (TimeoutException e) {
                onError(e);
            } catch (Exception e) {
                AppHelper.logMessage("COM-NewOnlineParams", "同步程序异常，err:" + e);
                // Unexpected exceptions stop this executor without a restart, so no further sync
                // runs until startSync is called again.
                OnlineConfigManager.stopScheduler(OnlineConfigManager.this, scheduler);
            } finally {
                // 清除同步中标识
                OnlineConfigManager.this.clearSyncing();
            }
        }
    }

    public static String processResponse(OnlineConfigManager instance, Context context, String result) {
        return instance.handleResponse(context, result);
    }

    public static void restartSchedule(OnlineConfigManager instance, ScheduledExecutorService scheduler,
                                       Context context, RequestQueue requestQueue, Map params, long initialDelay,
                                       long period) {
        instance.restartSync(scheduler, context, requestQueue, params, initialDelay, period);
    }

    /**
     * Returns the value it was given so callers can chain it.
     */
    public static String setBaseUrl(OnlineConfigManager instance, String baseUrl) {
        instance.baseUrl = baseUrl;
        return baseUrl;
    }

    public static void stopScheduler(OnlineConfigManager instance, ScheduledExecutorService scheduler) {
        instance.shutdownScheduler(scheduler);
    }

    /**
     * Returns "" when the key is absent, the key is null (ConcurrentHashMap rejects null keys) or
     * loading fails; for example stored {"a":1} gives "1" for key "a".
     */
    public static String getCachedParam(String key) {
        String data = "";
        try {
            // Preferences are read only on the first call; after that the in-memory map is
            // authoritative.
            if (getInstance().cachedParams == null) {
                SharedPreferences sp = getPrefs(AppHelper.getApplication());
                String json = sp.getString(onlineJsonKey, "");
                getInstance().loadParams(json);
            }
            if (getInstance().cachedParams.containsKey(key)) {
                data = getInstance().cachedParams.get(key);
            }
        } catch (Exception e) {
        }
        return data;
    }

    public static void notifyFailure(OnlineConfigManager instance) {
        instance.reportFailure();
    }

    public static String requestParamsFor(OnlineConfigManager instance, Context context, RequestQueue requestQueue,
                                          Map params) throws Exception {
        return instance.requestParams(context, requestQueue, params);
    }

    /**
     * 保存当前的服务器的unix时间戳
     *
     * @param unixTime
     */
    private void saveServerTime(long unixTime) {
        // The server time is paired with elapsedRealtime and the boot count so
        // getCurrentServerTime can add the milliseconds elapsed since.
        serverTime = unixTime;
        dynamicServerTime = SystemClock.elapsedRealtime();
        PreferenceStore.getInstance().putLong(AppHelper.getApplication(),
                "DBT_ServerTimeKey", serverTime);
        PreferenceStore.getInstance().putLong(AppHelper.getApplication(),
                "DBT_DynamicServerTimeKey", dynamicServerTime);
        PreferenceStore.getInstance().putInt(AppHelper.getApplication(),
                "DBT_ServerTimeBootKey", ConfigStore.bootCount(AppHelper.getApplication()));
    }

    /**
     * Init.
     *
     * @param context the context
     */
    public static OnlineConfigManager init(Context context, RequestQueue requestQueue) {
        // Reassigning instance to getInstance() keeps the singleton; context and requestQueue must
        // be set here before refresh or startSync use them.
        instance = OnlineConfigManager.getInstance();
        instance.requestQueue = requestQueue;
        instance.context = context;
        // 初始化后立刻取出hash
        instance.loadCachedRequestHash();
        // 排队时用更高的优先级来进行调度
        VolleySingleton.setThreadPriority(instance.requestQueue, ThreadPriorityEnum.SLIGHT_HIGH);
        return instance;
    }

    private static SharedPreferences getPrefs(Context context) {
        // One private preferences file holds both the parameter JSON and the request hash.
        return context.getSharedPreferences(onlineSpName, Context.MODE_PRIVATE);
    }

    public static void notifySuccess(OnlineConfigManager instance, int runCount) {
        instance.reportSuccess(runCount);
    }

    /**
     * 删除指定本地文件
     * @param context
     * @param fileName
     * @return
     */
    public boolean deleteLocalFile(Context context, String fileName) {
        // Files live in the app-private files directory; false means the file was not deleted.
        return context.deleteFile(fileName);
    }

    /**
     * 获取缓存的hash码
     *
     * @return
     */
    public String getCacheCode() {
        return this.requestHash;
    }

    /**
     * Called from SyncTask's finally block; markSyncing sets the flag at the start of each run.
     */
    public void clearSyncing() {
        this.syncing = false;
    }

    /**
     * Sends the stored A/B value for the event asynchronously, encrypted and signed like the main
     * request. A decrypted "0000" code counts as success and any other code or a network error as
     * failure; a null body or a JSON error triggers neither, so no retry is scheduled.
     */
    public void sendCallback(final String eventName) {
        String params = callbackParams.get(eventName);
        if (params != null) {
            String callbackUrl = fullUrl("/DbtRemoteConfig/getParameter/callback");
            // The signature is the MD5 of the plain value, while ENCODE_DATA carries the encrypted
            // form.
            String ENCODE_DATA = CryptoUtil.encryptWithJniAlt(params);
            String sign = null;
            try {
                sign = CryptoUtil.md5HexOfString(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = String.format(Locale.ENGLISH, "%s?ENCODE_DATA=%s&sign=%s", callbackUrl, ENCODE_DATA, sign);
            COMLogger.logTaggedDebug("COM-NewOnlineParams","【callback】上报事件名称 = " + eventName+" 上报数据 = "+params+" 上报地址 = "+url);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            String json = CipherUtil.decrypt(response, "YOUR_AES_KEY_HERE", "0000000000000000");
                            COMLogger.logTaggedDebug("COM-NewOnlineParams", "【callback】json解密成功：" + json);
                            if (json != null) {
                                try {
                                    JSONObject result = new JSONObject(json);
                                    // 请求成功
                                    if ("0000".equals(result.getString("code"))) {
                                        onCallbackResult(true, eventName);
                                    } else {
                                        onCallbackResult(false, eventName);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onCallbackResult(false, eventName);
                        }
                    }
            ) {
                @Override
                public String getBizName() {
                    return HostConstants.REMOTECFG.getBizName();
                }

                @java.lang.Override
                public boolean useFrameworkEncryption() {
                    return true;
                }
            };
            stringRequest.setTag("OnlineConfigNewCallbackThread");
            requestQueue.add(stringRequest);
        }
    }

    public boolean isReportEnabled() {
        // Defaults to false when the key is absent, which turns off sync start, success and
        // failure events.
        return ConstantReader.getAdsBoolean("isReportDBTOnlineConfigSyncResult",false);
    }

    /**
     * Returns false only when listed CDN files cannot all be fetched in five rounds, or their
     * listing cannot be read; true otherwise, including when nothing is listed.
     */
    public boolean downloadOssConfig(Context context, JsonObject joResult) {
        if (joResult.has("ossUrlParam")) {
            // 有OSS配置信息
            try {
                JsonArray needOssParams = joResult.getAsJsonArray("ossUrlParam");
                Map<String,String> ossUrlParamMap = new HashMap<>();
                String oss = "";
                JsonObject paramValueMap = joResult.getAsJsonObject("paramValueMap");
                // ossUrlParam names parameter keys; each one present in paramValueMap gives its
                // URL path, and names not present are skipped.
                for (JsonElement key : needOssParams) {
                    String keyStr = key.getAsString();
                    if (paramValueMap.has(keyStr)) {
                        ossUrlParamMap.put(keyStr, paramValueMap.get(keyStr).getAsString());
                    }
                }
                COMLogger.logTaggedDebug("COM-NewOnlineParams", "【OSS】ossUrlParamMap = " + ossUrlParamMap.toString());

                boolean isSuccess = false;
                JsonObject ossCacheJo = new JsonObject();
                long start = 0;
                String uuid = "";
                // Up to five rounds; a round succeeds only when every file downloads, and a failed
                // round starts again from the first file.
                for (int i = 0; i < 5; i++) {
                    uuid = UUID.randomUUID().toString();
                    start = System.currentTimeMillis();
                    try {
                        for (String fileName : ossUrlParamMap.keySet()) {
                            String urlPath = ossUrlParamMap.get(fileName);
                            // For example key "levels" with path "/a/b.json" is fetched from the
                            // CDN host plus "/a/b.json" and saved under the MD5 hex of that full
                            // URL, and the mapper records "levels" against that name.
                            oss = HostConstants.CDN.getHost("https://config-cdn.example") + urlPath;
                            String oPriMD5 = CryptoUtil.md5HexOfString(oss);
                            boolean downOK = downloadFile(context, oss, oPriMD5);
                            if (downOK) {
                                // 下载成功，以URL的md5作为本地文件名记录下来
                                ossCacheJo.add(fileName, new JsonPrimitive(oPriMD5));
                            } else {
                                // 其中一个文件下载失败，记入失败
                                COMLogger.logTaggedDebug("COM-NewOnlineParams", "【OSS】OSS文件下载失败" + oss);
                                throw new RuntimeException("文件下载失败");
                            }
                        }
                        // 全部文件下载成功，记入成功
                        isSuccess = true;
                        long end = System.currentTimeMillis();
                        // 上报OSS资源请求成功
                        reportOssEvent(true, oss, uuid, i+1, (int) (end - start));
                        break;
                    } catch (Exception e) {
                        COMLogger.logTaggedDebug("COM-NewOnlineParams", "【OSS】下载文件内容出现异常" + oss);
                        long end = System.currentTimeMillis();
                        // 上报OSS资源请求失败
                        reportOssEvent(false, oss, uuid, i+1, (int) (end - start));
                    }
                }
                // OSS资源下载全部失败，重要配置不更新
                if (!isSuccess) {
                    COMLogger.logTaggedDebug("COM-NewOnlineParams", "【OSS】OSS文件整体下载失败");
                    throw new RuntimeException("文件下载失败");
                }
                // 成功更新本地的文件
                writeLocalFile(context, "RCFOSSConfigMapper", ossCacheJo.toString());
                COMLogger.logTaggedDebug("COM-NewOnlineParams", "【OSS】OSS文件 全部下载成功！");
            } catch (Exception exception) {
                COMLogger.logTaggedDebug("COM-NewOnlineParams", "【OSS】解析OSS配置出现异常");
                // OSS配置获取失败了，原OSS配置也不清除，避免已下载的重要配置失效，等待下次请求
                return false;
            }
        } else {
            // 本次请求没有OSS配置信息，如果原来有要删除掉
            if (localFileExists(context, "RCFOSSConfigMapper")) {
                COMLogger.logTaggedDebug("COM-NewOnlineParams", "【OSS】ossLocalFileName existed, delete it");
                if (deleteLocalFile(context, "RCFOSSConfigMapper")) {
                    COMLogger.logTaggedDebug("COM-NewOnlineParams", "【OSS】ossLocalFileName delete success.");
                } else {
                    COMLogger.logTaggedDebug("COM-NewOnlineParams", "【OSS】ossLocalFileName delete fail.");
                }
            }
            COMLogger.logTaggedDebug("COM-NewOnlineParams", "【OSS】没有找到ossUrlParam字段");
        }
        return true;
    }

    /**
     * 从本地读取文件内容
     *
     * @param context  上下文
     * @param fileName 本地文件名
     * @return 本地文件内容
     */
    public String readLocalFile(Context context, String fileName) {
        // Lines are joined without separators, so line breaks in the file are lost; on IOException
        // whatever was read so far, usually "", is returned.
        StringBuilder result = new StringBuilder();
        try {
            FileInputStream input = context.openFileInput(fileName);
            InputStreamReader reader = new InputStreamReader(input);
            BufferedReader buffer = new BufferedReader(reader);
            String line;
            while ((line = buffer.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    /**
     * Works only for events that triggerCallback has started, since only they have a counter. The
     * counter starts at "0"; failures move it to 1, 2 and 3 with a resend 10 s later each time,
     * and a fourth failure drops the event, its name and its counter.
     */
    public void scheduleCallbackRetry(final String eventName) {
        String retryKey = eventName + "_RETRY_COUNT";
        String retryCountStr = callbackParams.get(retryKey);
        if (retryCountStr != null) {
            int retryCount = Integer.parseInt(retryCountStr);
            if (retryCount < 3) {
                callbackParams.put(retryKey, String.valueOf(++retryCount));
                // The resend is posted to the main looper; sendCallback only enqueues, so the main
                // thread does not block.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendCallback(eventName);
                    }
                }, 10000);
            } else {
                callbackParams.remove(eventName);
                abEventNames.remove(eventName);
                callbackParams.remove(retryKey);
            }
        }
    }

    /**
     * 本地文件是否存在
     *
     * @param context  上下文
     * @param fileName 本地文件名称
     * @return 是否存在
     */
    public boolean localFileExists(Context context, String fileName) {
        // Checks the same private files directory that openFileInput and openFileOutput use.
        return new File(context.getFilesDir(), fileName).exists();
    }

    public HashMap<String, String> getCachedParams() {
        if (OnlineConfigManager.getInstance().cachedParams == null) {
            SharedPreferences sp = getPrefs(AppHelper.getApplication());
            String json = sp.getString(onlineJsonKey, "");
            loadParams(json);
        }
        // Returns a copy, so changes by the caller do not reach the cache.
        return new HashMap<>(instance.cachedParams);
    }

    /**
     * 保存服务器的当前时区
     *
     * @param zoneTime
     */
    public void setServerTimeZone(String zoneTime) {
        // A null zone is ignored, so the last stored zone is kept.
        if (zoneTime != null) {
            serverTimeZone = zoneTime;
            PreferenceStore.getInstance().putString(AppHelper.getApplication(),
                    "DBT_ServerTimeZoneKey", serverTimeZone);
        }
    }

    public boolean isNewUser() {
        return AppInfoProvider.getInstance().getLaunchCount() < 2;
    }

    /**
     * 获取服务器的当前时区
     *
     * @return 服务器的时区
     */
    public String getZoneTime() {
        if (serverTimeZone == null) {
            serverTimeZone = PreferenceStore.getInstance().getString(AppHelper.getApplication(),
                    "DBT_ServerTimeZoneKey", "");
        }
        // An empty stored zone is returned as null, so callers can tell that no zone is known.
        return TextUtils.isEmpty(serverTimeZone) ? null : serverTimeZone;
    }



    /**
     * 触发事件回调上报
     *
     * @param eventName 事件名称
     */
    public void triggerCallback(String eventName) {
        // Only events from the last abValueMap are reported, and callbackParams is null until the
        // first response contains one.
        if (callbackParams != null && callbackParams.containsKey(eventName)) {
            COMLogger.logTaggedDebug("COM-NewOnlineParams","【callback】匹配到事件名称 = " + eventName);
            String retryKey = eventName + "_RETRY_COUNT";
            // An existing counter means a send or retry is already in progress, so repeat triggers
            // do not send twice.
            if (callbackParams.containsKey(retryKey)) {
                COMLogger.logTaggedDebug("COM-NewOnlineParams","匹配到事件名称 = " + eventName + " 当前重试次数 = " + callbackParams.get(retryKey));
            } else {
                COMLogger.logTaggedDebug("COM-NewOnlineParams","【callback】上报事件名称 = " + eventName);
                callbackParams.put(retryKey, "0");
                sendCallback(eventName);
            }
        }
    }

    /**
     * 先取出本地的hash，方便提前设置
     */
    public void loadCachedRequestHash() {
        COMLogger.logTaggedDebug("COM-NewOnlineParams","getCachedRequestHash begin...");
        SharedPreferences sharedPreferences = getPrefs(AppHelper.getApplication());
        String hash = sharedPreferences.getString(requestHashKey, "");
        // An empty stored hash leaves requestHash unchanged, so cache_code stays out of the
        // request.
        if (!TextUtils.isEmpty(hash)) {
            COMLogger.logTaggedDebug("COM-NewOnlineParams","getCachedRequestHash " + hash);
            this.requestHash = hash;
        }
    }

    /**
     * 将内容更新到本地文件中
     *
     * @param context  上下文
     * @param fileName 本地文件名称
     * @param content  本地文件的新内容
     */
    public void writeLocalFile(Context context, String fileName, String content) {
        // Overwrites the whole file in private mode; exceptions are only printed, so callers such
        // as downloadFile get no signal that the write failed.
        FileOutputStream outputStream;
        try {
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(content.getBytes());
            outputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportOssEvent(boolean status, String path, String uuid, int retryCount, int duration) {
        // Reports only when the "remotecfg" business id is allowed by RequestStatisticHelper.
        if (!RequestStatisticHelper.getInstance().isBizIdAllowed("remotecfg")) {
            COMLogger.logTaggedDebug("COM-NewOnlineParams", "OSS EVENT BLOCKED");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("host", path);
        params.put("bizid", "remotecfg_oss");
        params.put("uuid", uuid);
        params.put("count", retryCount);
        // Links this CDN report to the config request recorded in requestParams.
        params.put("relation_id", requestUuid);
        params.put("request_status", status ? "success" : "fail");
        params.put("_duration_ms", duration);
        RequestStatisticHelper.getInstance().reportStatistic(params);
    }

    /**
     * 启动在线参数刷新逻辑
     */
    public OnlineConfigManager refresh() {
        // 如果联网了，先注册一下
        if (NetworkUtils.isNetworkConnected(context)) {
            // Registered only when online; SyncTask completes it after the first success.
            AppHelper.getInstance().registerStartupTask("updateOnlineConfig2", false);
        }
        StartupTimer.begin(StartupTimer.ONLINE_CONFIG);
        DomainConfigManager.getInstance().fetchOnlineConfig();
        // 开始在线参数同步
        OnlineConfigManager instance = this.startSync("", "", "");
        return instance;
    }

    /**
     * 获取服务器的当前时间
     *
     * @return
     */
    public long getCurrentServerTime() {
        // Returns the server time extrapolated with elapsedRealtime, or 0 when unknown. For
        // example 1000000 saved at elapsed 50000, read at elapsed 80000, gives 1030000.
        long serverTime = this.getServerTime();
        if (serverTime == 0) {
            return 0;
        }
        long elapsedRealTime = SystemClock.elapsedRealtime();
        long dynamicServerTime = this.getDynamicServerTime();
        // elapsedRealtime restarts after a reboot, so an anchor larger than the current value, or
        // a changed boot count, makes the old pair unusable and it is cleared.
        if (dynamicServerTime == 0 || dynamicServerTime > elapsedRealTime || PreferenceStore.getInstance().getInt(
                AppHelper.getApplication(), "DBT_ServerTimeBootKey", 0) != ConfigStore.bootCount(AppHelper.getApplication())) {
            //没有同步过手机开机时间，或者用户修改了开机时间，或者手机重启过，重置同步
            this.clearServerTime();
            return 0;
        }
        return serverTime + elapsedRealTime - dynamicServerTime;
    }

    /**
     * 保存请求hash
     *
     * @param hash
     */
    public void saveRequestHash(String hash) {
        // Empty hashes are ignored, so a response without a usable hash keeps the previous one.
        if (!TextUtils.isEmpty(hash)) {
            this.requestHash = hash;
            SharedPreferences sp = getPrefs(AppHelper.getApplication());
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(requestHashKey, hash);
            edit.apply();
        }
    }

    public void markSyncDone() {
        syncDone = true;
    }

    public boolean isSyncDone() {
        return syncDone;
    }

    /**
     * 如果当前配置的abEventNames匹配到的有事件，通知上报
     */
    public void notifyCallbacks() {
        // Triggers every event from the last abValueMap; triggerCallback skips events that already
        // have a counter.
        if (!abEventNames.isEmpty()) {
            COMLogger.logTaggedDebug("COM-NewOnlineParams","【callback】 通知事件上报,所有abValueMap事件");
            for (String eventName : abEventNames) {
                triggerCallback(eventName);
            }
        }
    }

    /**
     * 同步下载指定路径的在线参数
     *
     * @param path
     * @param fileName
     * @return
     */
    public boolean downloadFile(Context context, String path, String fileName) throws Exception {
        // Blocking GET without framework encryption, waiting up to 10 s; a timeout or network
        // error throws into downloadOssConfig's round loop.
        RequestFuture<String> future = RequestFuture.newFuture();
        boolean isDownloadOK = false;
        StringRequest myReq = new StringRequest(Request.Method.GET, path, future, future) {
            @Override
            public String getBizName() {
                return HostConstants.CDN.getBizName();
            }

            @java.lang.Override
            public boolean useFrameworkEncryption() {
                return false;
            }
        };
        myReq.setTag("OnlineConfigNewThread");
        // oss文件连接失败不需要重试
        myReq.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));
        requestQueue.add(myReq);
        String result = future.get(10000, TimeUnit.MILLISECONDS);
        COMLogger.logTaggedDebug("COM-NewOnlineParams","【OSS】下载文件内容 = " + path);
        // A non-null body is written under the given file name and counted as a success.
        if (result != null) {
            isDownloadOK = true;
            writeLocalFile(context, fileName, result);
        } else {
            COMLogger.logTaggedDebug("COM-NewOnlineParams","【OSS】下载文件内容出现异常");
        }
        return isDownloadOK;
    }

    public void markSyncing() {
        this.syncing = true;
    }

    public void onCallbackResult(boolean isSuccess, String eventName) {
        // 上报成功，移除缓存
        if (isSuccess) {
            callbackParams.remove(eventName);
            abEventNames.remove(eventName);
            callbackParams.remove(eventName + "_RETRY_COUNT");
            COMLogger.logTaggedDebug("COM-NewOnlineParams","【callback】" + eventName + " 上报成功，移除缓存。");
        } else {
            COMLogger.logTaggedDebug("COM-NewOnlineParams","【callback】" + eventName + " 10s 后重试上报。");
            // 上报失败，10秒后重试
            scheduleCallbackRetry(eventName);
        }
    }

    /**
     * Builds the parameter map once and starts the first run at once, repeating every 5 s after
     * each run returns until a success or failure limit changes the schedule.
     */
    public OnlineConfigManager startSync(String dbtId, String channel, String version) {
        params = buildCommonParams(this.context, dbtId, channel, version);
        scheduleSync(this.context, requestQueue, params, 0L, 5000L);
        OnlineConfigManager instance = OnlineConfigManager.getInstance();
        return instance;
    }
}
