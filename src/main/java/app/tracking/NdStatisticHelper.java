/*
 * Connects the app to two statistics pipelines: user attributes through UserInfoAgent, and events
 * through AdsConfig. setupStatistics installs the event providers and their RemoteService and then
 * sets sdkInitialized. startUserInfoReport does the same for user info and then sets sdkReady.
 * initSdk builds globalProps first and then runs both. Each RemoteService posts its payload
 * through Volley and blocks on a RequestFuture. It turns the server code into a fixed success
 * string or a ServiceUnavailableException, and for event and ads traffic it moves the
 * primary/backup host counters. All state is held in static fields, and most configuration values
 * are read once from online config or constants and kept for the life of the process.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.EncryptTool;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.BaseHelper;
import com.common.common.HostConstants;
import android.util.ArrayMap;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.newstatistic.NDConfig;
import com.common.newstatistic.AdsConfig;
import com.common.newstatistic.SystemInformation;
import com.common.newstatistic.UserInfoAgent;
import com.common.newstatistic.utils.RemoteService;

import app.context.AppHelper;
import app.context.ConstantReader;
import com.common.common.UserApp;
import app.network.NetworkConnectivity;
import app.onlineconfig.ConfigStore;
import app.session.RequestDispatcher;
import app.statistic.JsonUtil;
import app.statistic.StatKeys;
import app.statistic.StatLog;
import app.util.AdIdHelper;
import app.util.AppInfoProvider;
import app.util.ChannelUtil;
import app.util.COMLogger;
import app.util.CryptoUtil;
import app.util.DeviceInfo;
import app.util.GlesTypeUtil;
import app.util.InstallTimeHelper;
import app.util.PreferenceStore;
import app.util.PriceFormatter;
import app.util.ZoneOffsetUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class NdStatisticHelper {

    /**
     * Filtered snapshot built by getCachedProps. Once it is non-null it is returned unchanged, and
     * nothing in this class sets it back to null.
     */
    public static Map<String, Object> cachedProps = null;
    /**
     * Filled lazily by isUserRegisterEvent. Null means the constant has not been read yet.
     */
    private static Boolean userRegisterEvent;
    /**
     * Stays null until isPreInitEnabled reads the constant for the first time.
     */
    private static Boolean preInitEnabled = null;
    /**
     * -1 means the online value has not been read yet. The interval provider fills it on first
     * use, and setSendInterval can overwrite it at any time.
     */
    private static int sendInterval = -1;
    /**
     * User properties from the last applyUserInfo call. The event properties provider merges them
     * once and then clears them through clearUserInfo, which leaves this field null rather than
     * empty.
     */
    private static JSONObject pendingUserInfo = new JSONObject();
    /**
     * Failures counted against the host currently chosen for "event". updateHostRetry increments
     * it and resetHostCounter sets it back to 0.
     */
    private static int eventRetryCount = 0;
    private static int adsRetryCount = 0;
    /**
     * True means event requests go to the backup host. Only updateHostRetry flips it, and only
     * resetHostCounter puts it back to false.
     */
    private static boolean eventBackupActive = false; // false = 主域名, true = 备用
    private static boolean adsBackupActive = false;
    /**
     * -1 is the "not read yet" sentinel for this threshold and the two below it; each getter fills
     * its own field from online config on first call.
     */
    private static int xjpRetryCount = -1;
    private static int retryCountHz = -1;
    private static int maxPkgSize = -1;
    /**
     * 0 by default. applyUserInfo sets it to the caller's type, and checkVersionChange sets 1 (no
     * stored version) or 5 (version changed). The user properties provider reads it and then
     * resets it to 0.
     */
    private static int triggerType = 0;
    /**
     * Set only at the end of startUserInfoReport. While false, reportUserInfo drops its input.
     */
    private static boolean sdkReady = false;
    /**
     * Set only at the end of setupStatistics. It gates event tracking and flushing, and it stops
     * preInitSdk from running setup a second time.
     */
    private static boolean sdkInitialized = false;
    /**
     * Raw switch string. After the first read it is never null, and only "1" turns the switch on.
     */
    private static String hostSwitchValue;
    /**
     * Opened lazily by whichever of readStoredVersion or saveVersion runs first. Both open the
     * same preferences file.
     */
    private static SharedPreferences prefs;
    private static String adzAppId;
    private static JSONObject globalProps;
    /**
     * Holds the last object passed to setExtraInfo. The event properties provider passes in its
     * fresh properties object on every call.
     */
    private static JSONObject extraInfo = null;
    /**
     * Last super-property snapshot. refreshTempProps also saves it under NDS_USE_TEMP_PROPS so
     * getCachedProps can rebuild it from storage.
     */
    private static JSONObject tempProps;

    private static void resetTriggerType() {
        triggerType = 0;
    }

    /**
     * Besides answering, the call can set triggerType to 1 or 5 as a side effect of
     * checkVersionChange.
     */
    public static boolean isVersionChanged(Context context) {
        return checkVersionChange(context);
    }

    /**
     * @param key
     * @param value 需要注意，传入的 value 只能为 String 数据类型，且不可为空
     */
    public static void reportInfoIfChanged(String key, String value) {
        // A null value or an empty key returns without doing anything. An empty value passes this
        // check, is always treated as changed (the stored empty string counts as missing), and so
        // flushes on every call.
        if (value == null || TextUtils.isEmpty(key)) return;
        String newKey = "ND_INFO_FETCHED_" + key;

        String cacheValue = PreferenceStore.getInstance()
                .getString(AppHelper.getApplication(), newKey, null);

        // Flushes and stores when nothing is cached or the value differs. Example: cached "a", new
        // "b" flushes and stores "b"; calling again with "b" does nothing.
        if (TextUtils.isEmpty(cacheValue) || !cacheValue.equals(value)) {
            COMLogger.logSdkDebug("满足" + key + "上报条件，即将开始上报");
            NdStatisticHelper.flushStats();
            PreferenceStore.getInstance().putString(AppHelper.getApplication(), newKey, value);
        }

    }

    /**
     * 重置 Event 接口或广告接口 各自对应的你当前域名的请求次数
     *
     * @param api event/ads
     */
    public static void resetRetryCount(String api) {
        // Does nothing while the host switch is off (see resetHostCounter).
        resetHostCounter(api);
    }

    /**
     * Converting empty to null matters to callers that put the result into a JSONObject, because
     * org.json removes a key when its value is null. Empty fields are therefore left out instead
     * of sent as "".
     */
    private static String nullIfEmpty(String v) {
        return (v == null || "".equals(v)) ? null : v;
    }

    /**
     * 是否支持用户注册事件
     *
     * @return true 支持
     */
    public static boolean isRegisterEnabled() {
        return isUserRegisterEvent();
    }

    /**
     * Read from online config only once. A missing or empty value is stored as "0", and any value
     * other than "1" (for example "2") keeps host switching off for the rest of the process.
     */
    private static boolean isHostSwitchOn() {
        if (hostSwitchValue == null) {
            logDebug("current isAccelerateHostValid switch is " + Boolean.toString(true));
            hostSwitchValue = BaseHelper.getOnlineConfigParams("nds_host_switch");
            hostSwitchValue = PriceFormatter.parseString(hostSwitchValue, "");
            if (TextUtils.isEmpty(hostSwitchValue)) {
                hostSwitchValue = "0";
            }
            logDebug("current read switch is " + hostSwitchValue);
        }
        return "1".equals(hostSwitchValue);
    }

    /**
     * 事件统计埋点,添加到用户属性并存储/上报用户属性
     *
     * @param key   属性名，key 带有特殊符号的，传参之前需先进行 encode
     * @param value 属性值，传入的不能为空
     */
    public static void reportEvent(String key, String value) {
        // The super property is set and persisted even when reportUserInfo later drops the upload
        // because sdkReady is still false.
        UserInfoAgent.getInstance().setSuperProperty(key, value);
        refreshTempProps();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
            NdStatisticHelper.reportUserInfo(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Synchronous send. It queues a POST on the shared Volley queue and blocks the calling thread
     * until the future completes, then returns the response string, or null on interrupt or
     * request error.
     */
    private static Object sendStatRequest(final Context context, String url,
                                         final String params, final boolean isCnDomain, final boolean tryCurrentApiFirst) {

        RequestFuture<String> future = RequestFuture.newFuture();

        // Built once, outside the request, so every getParams and getBody call sees the same map
        // and the same sign value.
        final Map<String, String> cacheMap = buildRequestParams(params, tryCurrentApiFirst);

        Request<String> request = new StringRequest(Request.Method.POST, url, future, future) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                Map<String, String> params = getParams();
                JSONObject jsonObject = new JSONObject();
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    try {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String paramsEncoding = "utf-8";
                String jsonString = jsonObject.toString();
                COMLogger.logTaggedDebug("COM-NDStatisticHelper", "【NDStatistic】 request json string = " + jsonString);
                try {
                    // True whenever isCnDomain is false. The event RemoteService passes its
                    // test-server flag as isCnDomain, so test-server payloads go as plain JSON and
                    // normal payloads are encrypted.
                    if (useFrameworkEncryption()) {
                        return EncryptTool.encryptDataWithAES_ECB_PKCS7Padding(jsonString, getRandomKey()).getBytes(paramsEncoding);
                    } else {
                        return jsonString.getBytes(paramsEncoding);
                    }
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonString, paramsEncoding);
                    // Every Java platform must support UTF-8, so this branch is not expected in
                    // practice. If reached, it sends no body.
                    return null;
                }
            }

            @Override
            public String getBizName() {
                return HostConstants.EVENT.getBizName();
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return cacheMap;
            }

            @Override
            public boolean useFrameworkEncryption() {
                return !isCnDomain;
            }

            @Override
            public String getBodyContentType() {
                return String.format("application/json; charset=%s", "utf-8");
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The headers are copied into a new HashMap first, so extra headers can be added
                // without touching the map the parent returns.
                Map<String, String> headers = new HashMap<>(super.getHeaders());
                headers.put("Charset", "UTF-8");
                headers.put("Accept-Encoding", "gzip,deflate");
                headers.put("Content-Encoding", "gzip");
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        request.setTag("NDStatisticsThread");
        // 5000 ms timeout with zero Volley retries and no backoff, so a single failure reaches the
        // caller at once and retrying is left to the host-switching logic.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));
        VolleySingleton.getInstance(context).addToRequestQueue(request);

        try {
            return future.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up can still see it; the method then
            // returns null.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // Null tells callers there was no usable response. Both RemoteServices log "Bad Request"
        // for it and throw ServiceUnavailableException.
        return null;
    }

    /**
     * Sources are tried in order: the tempProps field, then UserInfoAgent's super properties, then
     * the persisted NDS_USE_TEMP_PROPS string. It returns null only when all three are absent or
     * empty. Names over 100 characters and string values over 100 characters are skipped. Only
     * String, Integer, Float and Boolean values are kept, so Long, Double and nested JSON are
     * dropped. For example, org.json parses 2.5 from text as a Double, so that value is dropped.
     */
    public static Map<String, Object> getCachedProps() throws JSONException {
        if (cachedProps == null) {
            if (tempProps == null) {
                tempProps = UserInfoAgent.getInstance().getSuperProperties();
                if (tempProps == null) {
                    String propsStr = PreferenceStore.getInstance().readString("NDS_USE_TEMP_PROPS", "");
                    if ("".equals(propsStr)) {
                        return null;
                    } else {
                        // Malformed persisted text throws JSONException out to the caller, and
                        // cachedProps stays null.
                        tempProps = new JSONObject(propsStr);
                    }
                }
            }
            Iterator<String> nameItor = tempProps.keys();
            Map<String, Object> temp = new ArrayMap<>();
            while (nameItor.hasNext()) {
                String name = nameItor.next();
                Object value = tempProps.get(name);
                int nameLim = 100;
                if (name.length() > nameLim) continue;
                int dataLim = 100;
                if ((value instanceof String && ((String) value).length() > dataLim) ||
                        (!(value instanceof String) && !(value instanceof Integer) &&
                                !(value instanceof Float) && !(value instanceof Boolean)))
                    continue;
                temp.put(name, value);
            }
            // Cached for good. Later calls to refreshTempProps update tempProps but do not rebuild
            // this map.
            cachedProps = temp;
        }
        return cachedProps;
    }

    public static void flushStats() {
        UserInfoAgent.getInstance().flush();
    }

    /**
     * 更新主备域名切换机制的当前域名的错误次数
     *
     * @param api event/ads
     */
    public static void onHostSwitch(String api) {
        updateHostRetry(api);
    }

    /**
     * The failure threshold depends on the active host: the primary uses getRetryCountHz (default
     * 2) and the backup uses getRetryCountXjp (default 0). With the defaults, failures on the
     * primary move the count 0→1→2, and the third failure sees 2>=2, switches to the backup and
     * resets to 0. The next failure on the backup sees 0>=0 and switches straight back. Any api
     * other than "event" or "ads" is ignored.
     */
    private static void updateHostRetry(String api) {
        /**
         * 总开关关闭，不执行
         */
        if (!isHostSwitchOn()) {
            logDebug("当前不支持HOST切换");
            return;
        }
        /**
         * 先触发判断条件查询当前需要的是那个域名(主还是备用)
         */
        if ("event".equals(api)) {
            logDebug("[EVENT] gonna match.");
            // The comparison uses the count before it is incremented, so a threshold of N lets N+1
            // failures through on that host before it flips.
            boolean switchByRetryCount = eventRetryCount >= (eventBackupActive ? getRetryCountXjp() : getRetryCountHz());
            if (switchByRetryCount) {
                eventBackupActive = !eventBackupActive;
                eventRetryCount = 0;
                logDebug("[EVENT] 常规域名请求次数达到阈值，即将切换备用请求");
            } else {
                eventRetryCount += 1;
                logDebug("[EVENT] 域名请求次数未达到阈值，继续请求");
            }
        } else if ("ads".equals(api)) {
            logDebug("[ADS] gonna match.");
            boolean switchByRetryCount = adsRetryCount >= (adsBackupActive ? getRetryCountXjp() : getRetryCountHz());
            if (switchByRetryCount) {
                adsBackupActive = !adsBackupActive;
                adsRetryCount = 0;
                logDebug("[ADS] 常规域名请求次数达到阈值，即将切换备用请求");
            } else {
                adsRetryCount += 1;
                logDebug("[ADS] 域名请求次数未达到阈值，继续请求");
            }
        }
    }

    /**
     * Returns null when saveVersion has never run for this install.
     */
    private static String readStoredVersion(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("NSStatistics_StatisticHelper", Context.MODE_PRIVATE);
        }
        return prefs.getString("Request_Version_Key", null);
    }

    /**
     * 用户信息上报,触发一次信息上报
     *
     * @param type server 通过事件触发的类型，把这个参数的字段添加到 props 中上报
     * @param info 需要上报的 props
     */
    public static void applyUserInfo(int type, String info) {
        // triggerType is set before parsing. On a JSON error, both triggerType and pendingUserInfo
        // are reset (pendingUserInfo to null), so a bad call leaves no stale state behind for the
        // next upload.
        triggerType = type;
        try {
            pendingUserInfo = new JSONObject(info);
            // The same object is handed to UserInfoAgent and also kept in pendingUserInfo, which
            // the event properties provider later merges and clears.
            UserInfoAgent.getInstance().putUserInfo(pendingUserInfo);
            refreshTempProps();
            UserInfoAgent.getInstance().flush();
        } catch (JSONException e) {
            NdStatisticHelper.resetTriggerType();
            NdStatisticHelper.clearPendingInfo();
            e.printStackTrace();
        }
    }

    /**
     * Builds per-event system fields and merges the caller's params into them with JsonUtil.merge.
     * user_day and user_24h are added only when AppInfoProvider has data for the current launcher
     * day. Register-event mode sends app version plus _active_duration, parsed as a long;
     * otherwise it sends app and OS version, carrier and network type. A JSONException stops
     * filling the object, and whatever was built so far is returned.
     */
    private static JSONObject buildBaseInfo(Context context, JSONObject paramsJsonObject) {
        int curDay = BaseHelper.getLauncherDays(context);
        boolean noHandlePreDayInfo = AppInfoProvider.getInstance().hasDayInfo(curDay);
        Map<String, Object> deviceInfo = SystemInformation.getInstance(context).getDeviceInfo();
        JSONObject systemInfo = new JSONObject();

        try {
            systemInfo.put("_day", curDay);
            systemInfo.put("network_status", NetworkConnectivity.getInstance().isConnectedCached(context));
            if (noHandlePreDayInfo) {
                int user_day = AppInfoProvider.getInstance().getUserDay(curDay);
                int unUserLog = AppInfoProvider.getInstance().getUser24h(curDay);
                systemInfo.put("user_day", user_day);
                systemInfo.put("user_24h", unUserLog);
            }
            if (!isUserRegisterEvent()) {
                systemInfo.put("_app_ver", AppHelper.getVersionName(context));
                systemInfo.put("_os_ver", deviceInfo.get("_os_ver"));
                systemInfo.put("_carrier", deviceInfo.get("_carrier"));
                systemInfo.put("_network_type", SystemInformation.getInstance(context).getNetworkType());
            } else {
                systemInfo.put("_app_ver", AppHelper.getVersionName(context));
                systemInfo.put("_active_duration", Long.parseLong(RequestDispatcher.getInstance().getActiveDuration()));
            }
            String accountId = DevicesUtils.getDeviceTag();
            if (!TextUtils.isEmpty(accountId)) {
                systemInfo.put("_account_id", accountId);
            }
            if (paramsJsonObject != null) {
                JsonUtil.merge(paramsJsonObject, systemInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return systemInfo;
    }

    /**
     * 获取发送时间间隔
     *
     * @return int 时间（单位：毫秒）
     */

    public static int getSendInterval() {
        // -1 until the interval provider first runs or setSendInterval is called.
        return sendInterval;
    }

    /**
     * 事件埋点，立即发送数据接口
     *
     * @param eventName 事件名称，不可空不可为空字符串。
     * @param params    属性，支持 JSONObject 格式的字符串
     */
    public static void reportEventNow(String eventName, String params) {
        // Events that arrive before setupStatistics has run are logged and dropped, not queued.
        // This variant tracks the event and flushes at once; reportEventDeferred only tracks it.
        if (!sdkInitialized) {
            logDebug("统计SDK未初始化，丢弃传入事件" + eventName);
            StatLog.report("COM-NDStatisticHelper", "");
            return;
        }
        try {
            // params must be JSON object text; anything else is logged as a format error and the
            // event is dropped.
            JSONObject paramsJsonObject = new JSONObject(params);
            Context context = AppHelper.getApplication();
            JSONObject systemInfo = NdStatisticHelper.buildBaseInfo(context, paramsJsonObject);
            AdsConfig.getInstance().track(eventName, systemInfo);
            AdsConfig.getInstance().flush();
        } catch (JSONException e) {
            e.printStackTrace();
            NdStatisticHelper.logDebug("Json Format Error!");
        }
    }

    /**
     * 检查主备切换开关是否开启
     *
     * @return true 开启
     */
    public static boolean checkHostSwitch() {
        return isHostSwitchOn();
    }

    /**
     * 正式初始化SDK
     *
     * @param application 应用程序上下文
     */
    public static void initSdk(Context application) {
        // globalProps must exist before the event params provider runs, because that provider
        // merges getGlobalProps(). When pre-init is enabled, setupStatistics is skipped here and
        // preInitSdk must already have called it; otherwise sdkInitialized stays false and events
        // are dropped.
        logDebug("正式初始化SDK");
        globalProps = buildGlobalProps(application);
        logDebug("全局属性加载完成 " + globalProps.toString());
        if (!isPreInitEnabled()) {
            setupStatistics(application);
        }
        AdsConfig.getInstance().setup(application);
        NdStatisticHelper.startUserInfoReport(application);
    }

    /**
     * 开始上报用户信息包括上报属性的设置，用户属性的设置等
     */
    public static void startUserInfoReport(final Context context) {
        // Enabled before init so the agent is active when its providers are installed. sdkReady is
        // set only after init returns.
        UserInfoAgent.getInstance().setEnabled(true);
        UserInfoAgent.getInstance().init(context, new UserInfoAgent.PropertiesProvider() {

            @Override
            public JSONObject getProperties() {
                JSONObject properties = new JSONObject();
                try {
                    properties.put("_dev_id", DevicesUtils.getOrCreateDeviceId(false));
                    if (AppType.SDK.equals(AppHelper.getAppTypeName())) {
                        properties.put(StatKeys.USER_TOKEN, DeviceInfo.getDeviceToken(AppHelper.getApplication()));
                    } else {
                        properties.put(StatKeys.USER_TOKEN, AppHelper.getSessionToken());
                    }
                    properties.put("apiver", "3.6");
                    properties.put("_trigger_type", NdStatisticHelper.getTriggerType());
                    NdStatisticHelper.clearTriggerType();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return properties;
            }
        }, new UserInfoAgent.EventPropertiesProvider() {

            @Override
            public JSONObject getEventProperties() {
                // Built fresh on every call. Most identifiers go through safeValue, so empty ones
                // are left out, but the channel country is put in as-is and can be sent as an
                // empty string. Install time is formatted in a fixed Asia/Shanghai zone, whatever
                // the device zone is.
                JSONObject eventProperties = new JSONObject();
                NdStatisticHelper.setExtraInfo(eventProperties);
                String mac = safeValue(AppHelper.getDeviceImei(context));
                String imei = safeValue(DevicesUtils.getSubscriberId());
                String imsi = safeValue(DevicesUtils.getOperatorCode());
                String afid = safeValue(DeviceInfo.getAfid(context));
                String gaid = safeValue(AdIdHelper.getInstance().getGaid());
                String channelFlag = safeValue(ChannelUtil.getInstance().getFlag());
                String channel2 = safeValue(ChannelUtil.getInstance().getChannel2());
                String channelCountry = ChannelUtil.getInstance().getCountry();
                String channelAzb = safeValue(ChannelUtil.getInstance().getAzbCode());
                String channelAb = safeValue(ChannelUtil.getInstance().getAbCode());
                String oaid = safeValue(DevicesUtils.getHardwareId());
                String cpuAbi = safeValue(DevicesUtils.getCpuAbiProp());
                // 时区 Asia/Shanghai
                TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                long baseTime = AppHelper.getFirstInstallTime();
                format.setTimeZone(tz);
                String installTime = format.format(new Date(baseTime));
                String esType = GlesTypeUtil.getGlesType(AppHelper.getTopActivity());
                boolean root = DevicesUtils.isRooted();
                byte[] pkgSignByte = DevicesUtils.getSignature(AppHelper.getApplication());
                String pkgMd5 = DevicesUtils.md5Hex(pkgSignByte);
                Map<String, Object> deviceInfo = SystemInformation.getInstance(context).getDeviceInfo();
                try {
                    eventProperties.put("_pkg", AppHelper.getPackageName(context));
                    eventProperties.put("_app_version", AppHelper.getVersionName(context));
                    eventProperties.put("_chnl", AppHelper.getChannel());
                    eventProperties.put("_manufacturer", deviceInfo.get("_mfr"));
                    eventProperties.put("_brand", deviceInfo.get("_brand"));
                    eventProperties.put("afid", afid);
                    eventProperties.put("lang", LocaleUtils.getInstance().getLocaleTag(context));
                    eventProperties.put("zone", DevicesUtils.getTimeZoneName(context));
                    eventProperties.put("_ad_id", NdStatisticHelper.getAdId());
                    eventProperties.put("_andr_id", DevicesUtils.getDeviceSerial());
                    eventProperties.put("_dev_model", deviceInfo.get("_dev_model"));
                    eventProperties.put("_imei", imei);
                    eventProperties.put("_imsi", imsi);
                    eventProperties.put("_inst_time", installTime);
                    eventProperties.put("_inst_ver", BaseHelper.getInstallVersion(context));
                    eventProperties.put("_mac", mac);
                    eventProperties.put("_ori_chnl", AppHelper.getChannelName());
                    eventProperties.put("_os_type", 1);
                    eventProperties.put("_dev_type", 1);
                    eventProperties.put("_os_version", deviceInfo.get("_os_ver"));
                    eventProperties.put("_region", AppHelper.getDeviceBrandName(context));
                    eventProperties.put("_gaid", gaid);
                    eventProperties.put("_chnl_flag", channelFlag);
                    eventProperties.put("_chnl2_flag", channel2);
                    eventProperties.put("_chnl_country", channelCountry);
                    eventProperties.put("_chnl_azb", channelAzb);
                    eventProperties.put("_chnl_ab", channelAb);
                    eventProperties.put("_chnl_group", ChannelUtil.getInstance().getChannelGroup());
                    eventProperties.put("_oaid", oaid);
                    eventProperties.put("_cpu_abi", cpuAbi);
                    eventProperties.put("_cpu_num", DevicesUtils.getCpuCoreCount());
                    // getTotalMemory's result is divided by 1024 twice before the int cast; for
                    // example, 4294967296 becomes 4096.
                    eventProperties.put("_memory_size", (int) (DevicesUtils.getTotalMemory(AppHelper.getApplication()) / 1024 / 1024));
                    eventProperties.put("opengl_es_type", esType);
                    eventProperties.put("is_system_rooted", (root ? 1 : 0));
                    eventProperties.put("pkg_md5", pkgMd5);

                    //原生代理模式
                    if (AppType.SDK.equals(AppHelper.getAppTypeName())) {
                        eventProperties.put("proxy", "1");
                    }
                    //用户信息兼容 如果非空，则添加的 props 末尾
                    if (pendingUserInfo != null && pendingUserInfo.length() > 0) {
                        JsonUtil.merge(pendingUserInfo, eventProperties);
                        // 添加到 props 之后直接清空该属性信息
                        NdStatisticHelper.clearUserInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return eventProperties;
            }
        }, new UserInfoAgent.UploadListener() {

            @Override
            public void onUploadStart() {
                // Saves the current version name. After that, shouldUpload returns false until the
                // app version changes again.
                NdStatisticHelper.checkVersionOnStart(context);
            }

            @Override
            public boolean shouldUpload() {
                // True when no version is stored or it differs from the running one; this also
                // sets triggerType to 1 or 5.
                return NdStatisticHelper.isVersionChanged(context);
            }
        }, new RemoteService() {

            @Override
            public String request(String sdkVersion, final String params, boolean canRoll2OldServer,
                                         SSLSocketFactory socketFactory,
                                         String api) throws IOException, JSONException, ServiceUnavailableException {

                int currentStatus = 0;

                //Step1:是否需要发送到测试服务器
                final boolean sendToTestServer = ConstantReader.getAdsBoolean("NDS_SEND_TO_TEST_SERVER", false);
                String infoTestServer = "";
                if (sendToTestServer) {
                    infoTestServer = ConstantReader.getAdsString("NDS_INFO_TEST_SERVER", "") + "/UserStatServ/reportV2";
                    currentStatus = 3;
                }

                String url = "https://stats.example:8607" + "/UserStatServ/reportV2";
                if (currentStatus == 3) {
                    url = infoTestServer;
                }
                NdStatisticHelper.logUserInfo("Current request url is ==" + url + ",param is ==" + params);

                Object resultObj = NdStatisticHelper.sendRaw(context, url, params, sendToTestServer);

                if (resultObj != null) {
                    if (resultObj instanceof String) {
                        String resultStr = (String) resultObj;
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(resultStr);
                        } catch (JSONException e) {
                            NdStatisticHelper.logUserInfo("request successful， but response is not valid date format.");
                            throw new ServiceUnavailableException("Service unavailable");
                        }

                        // Both "code" and "msg" must be present; getString throws JSONException
                        // for a missing key, and that exception leaves this method as it is.
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");

                        // Only 0000, 9999, 3001 and 3009 map to an accepted status (0, 3, 1 and
                        // 2); any other code maps to -1 and ends in ServiceUnavailableException.
                        switch (code) {
                            case "0000": {
                                currentStatus = 0;
                            }
                            break;
                            case "9999": {
                                currentStatus = 3;
                            }
                            break;
                            case "3001": {
                                currentStatus = 1;
                            }
                            break;
                            case "3009": {
                                currentStatus = 2;
                            }
                            break;
                            default: {
                                currentStatus = -1;
                            }
                            break;
                        }

                        switch (currentStatus) {
                            case 0:
                            case 1:
                            case 2:
                            case 3: {
                                //特殊处理上送属性存在问题
                                if ("3001".equals(code) && !TextUtils.isEmpty(msg)) {
                                    StatLog.warn("COM-NDStatisticHelper",
                                            "【紧急】用户属性接口存在报错信息，请根据报错信息联系对应开发。！！！，报错信息 = " + msg);
                                }
                                NdStatisticHelper.logUserInfo("Request successful res code is==" + code);
                                //直接返回{code:0} 给接口调用方
                                return "{code:0}";
                            }
                            default: {
                                NdStatisticHelper.logUserInfo("request successful， but code is not valid");
                                throw new ServiceUnavailableException("Service unavailable");
                            }
                        }

                    } else {
                        NdStatisticHelper.logUserInfo("Request successful but res fail");
                    }
                } else {
                    NdStatisticHelper.logUserInfo("Bad Request");
                }
                // Reached for a null result (no response) or a non-String one; both count as a
                // failed upload.
                throw new ServiceUnavailableException("Service unavailable");
            }
        });
        sdkReady = true;
    }

    /**
     * Does the same as flushStatsIfReady: it flushes only after setupStatistics has completed.
     */
    public static void flushPending() {
        if (sdkInitialized) {
            AdsConfig.getInstance().flush();
        }
    }

    /**
     * Registers the interval, timestamp and cache-limit providers before initialize, then installs
     * the params provider and the event RemoteService. sdkInitialized is set only once all of this
     * has run. NDConfig is disabled only when register-event mode is off.
     */
    public static void setupStatistics(final Context context) {
        /**
         * 设置日志打印
         */

        StatLog.init(UserApp.getAppKey());

        if(!isUserRegisterEvent()) {
            /**
             * 配置 NDConfig
             */
            NDConfig config = NDConfig.getInstance(context);
            if (config != null) {
                config.setEnabled(false);
            }
        }

        /**
         * 请求间隔的配置
         */
        AdsConfig.getInstance().setIntervalProvider(new AdsConfig.IntervalProvider() {
            @Override
            public int getInterval() {
                // The first call reads ndstatistics_send_interval, using 30 * 1000 ms when it
                // cannot be parsed, and caches the result; for example, "60000" gives 60000 from
                // then on. If the parsed value is -1, the field stays at its sentinel and config
                // is read again on the next call.
                if(sendInterval == -1){
                    String interval = BaseHelper.getOnlineConfigParams("ndstatistics_send_interval");
                    int temp = PriceFormatter.parseInt(interval, 30 * 1000);
                    if(temp != sendInterval){
                        sendInterval = temp;
                        logInfo("当前最新的 NDS 请求间隔即将生效 = " + temp);
                    }
                    return sendInterval;
                }
                return NdStatisticHelper.getSendInterval();
            }
        });
        /**
         * 发送判定频道控制
         */

        AdsConfig.getInstance().setTimestampProvider(new AdsConfig.TimestampProvider() {
            @Override
            public long getTimestamp() {
                // Events are stamped with server time from ConfigStore, not the device clock.
                return ConfigStore.getServerTime();
            }
        });

        AdsConfig.getInstance().setCacheLimitProvider(new AdsConfig.CacheLimitProvider() {
            @Override
            public int getCacheLimit() {
                // Maximum cached package count from online config, defaulting to 30.
                return NdStatisticHelper.getMaxPkgSize();
            }
        });

        /**
         * 全局属性默认值
         */
        AdsConfig.getInstance().initialize(context, new AdsConfig.ParamsProvider() {
            // Called for each batch, so _date follows the current day in the fixed Asia/Shanghai
            // zone. Null oaid and gaid become "", an empty carrier becomes "UNKNOWN", and afid is
            // put without a default, so a null afid leaves that key out.
            @Override
            public JSONObject getParams() {
                /**
                 * 创建时间格式器, 精确到秒.
                 */
                TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                format.setTimeZone(tz);
                String date = format.format(new Date());
                format = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA);
                long baseTime = AppHelper.getFirstInstallTime();
                format.setTimeZone(tz);
                String firstOpenTime = format.format(new Date(baseTime));
                String oaid = DevicesUtils.getHardwareId();
                if (oaid == null) {
                    oaid = "";
                }
                String gaid = AdIdHelper.getInstance().getGaid();
                if (gaid == null) {
                    gaid = "";
                }
                String afid = DeviceInfo.getAfid(context);
                JSONObject props = new JSONObject();
                try {
                    JsonUtil.merge(NdStatisticHelper.getGlobalProps(), props);
                    props.put("_date", date);
                    props.put("_oaid", oaid);
                    props.put("_inst_ver", BaseHelper.getInstallVersion(context));
                    props.put("_fst_time", firstOpenTime);
                    props.put("_gaid", gaid);
                    String carrierName = DevicesUtils.getCarrierName();
                    if(!TextUtils.isEmpty(carrierName)){
                        props.put("_carrier", carrierName);
                    }else {
                        props.put("_carrier", "UNKNOWN");
                    }
                    props.put("afid", afid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return props;
            }
        }, new RemoteService() {
            @Override
            public String request(String sdkVersion, String biz_params, boolean canRoll2OldServer,
                                         SSLSocketFactory socketFactory,
                                         String api) throws IOException, JSONException, ServiceUnavailableException {
                // With host switching off, every api uses the primary URL and the payload is sent
                // unchanged. With it on, "event" and "ads" each use their own backup flag to pick
                // the host and add _producer_domain to the payload. Any other api uses the primary
                // host without that field. In the switching branch, biz_params must be JSON object
                // text, or JSONException propagates.
                String url;
                final boolean sendToTestEventServer = ConstantReader.getAdsBoolean("NDS_SEND_TO_TEST_SERVER", false);
                NdStatisticHelper.logInfo("current biz_id before upload "+api);
                if(!checkHostSwitch()){
                    NdStatisticHelper.logInfo("isHostSwitcherFlagOn false");
                    /**
                     * 主备域名切换机制没开启，请求统一使用主域名
                     */
                    url = "https://stats.example:8607" + "/EventStatServ/reportByBody.do";
                    NdStatisticHelper.logInfo("Current request url is ==" + url + ",param is ==" + biz_params);
                }else {
                    NdStatisticHelper.logInfo("isHostSwitcherFlagOn true");
                    /**
                     * 主备域名切换机制开启
                     */
                    String finalParams = biz_params;
                    if("event".equals(api)){
                        NdStatisticHelper.logInfo("match bizId event");
                        JSONObject jsonObject = new JSONObject(biz_params);
                        if(NdStatisticHelper.isEventSwitchOn()){
                            url = "https://stats-backup.example:8707" + "/EventStatServ/reportByBody.do";
                            jsonObject.put("_producer_domain", "https://stats-backup.example:8707");
                            finalParams = jsonObject.toString();
                            NdStatisticHelper.logInfo("【event】【switch】 Current request url is ==" + url + ",param is ==" + finalParams);
                        }else {
                            url = "https://stats.example:8607" + "/EventStatServ/reportByBody.do";
                            jsonObject.put("_producer_domain", "https://stats.example:8607");
                            finalParams = jsonObject.toString();
                            NdStatisticHelper.logInfo("【event】 Current request url is ==" + url + ",param is ==" + finalParams);
                        }
                    }else if("ads".equals(api)){
                        NdStatisticHelper.logInfo("match bizId ads");
                        JSONObject jsonObject = new JSONObject(biz_params);
                        if(NdStatisticHelper.isAdsSwitchOn()){
                            url = "https://stats-backup.example:8707" + "/EventStatServ/reportByBody.do";
                            jsonObject.put("_producer_domain", "https://stats-backup.example:8707");
                            finalParams = jsonObject.toString();
                            NdStatisticHelper.logInfo("【ads】【switch】 Current request url is ==" + url + ",param is ==" + finalParams);
                        }else {
                            url = "https://stats.example:8607" + "/EventStatServ/reportByBody.do";
                            jsonObject.put("_producer_domain", "https://stats.example:8607");
                            finalParams = jsonObject.toString();
                            NdStatisticHelper.logInfo("【ads】 Current request url is ==" + url + ",param is ==" + finalParams);
                        }
                    }else {
                        NdStatisticHelper.logInfo("match bizId nothing");
                        url = "https://stats.example:8607" + "/EventStatServ/reportByBody.do";
                        NdStatisticHelper.logInfo("Current request url is ==" + url + ",param is ==" + finalParams);
                    }
                    biz_params = finalParams;
                }

                /**
                 * 现在看是否需要用到测试服务器
                 */
                NdStatisticHelper.logInfo("final url is ==" + url + ",param is ==" + biz_params);
                // The test-server override is applied after host selection, so it wins even while
                // a backup flag is set; _producer_domain still names the host chosen above.
                if (sendToTestEventServer) {
                    String url2 = ConstantReader.getAdsString("NDS_EVENT_TEST_SERVER", "") + "/EventStatServ/reportByBody.do";
                    url = url2;
                }
                // canRoll2OldServer becomes tryCurrentApiFirst, which picks apiVer 4.0 rather than
                // 3.8 in register-event mode.
                Object resultObj = NdStatisticHelper.sendRequest(context, url, biz_params,
                        sendToTestEventServer, canRoll2OldServer);

                if (resultObj != null) {
                    if (resultObj instanceof String) {
                        // In register-event mode the reply is a JSON object: its msg is logged as
                        // a warning when non-empty, and its code string replaces the result. In
                        // the other mode the whole reply is parsed as the code.
                        if(NdStatisticHelper.isRegisterEnabled()){
                            String resultStr = (String) resultObj;
                            String code;
                            String msg;
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(resultStr);
                            } catch (JSONException e) {
                                NdStatisticHelper.logUserInfo("request successful， but response is not valid date format.");
                                throw new ServiceUnavailableException("Service unavailable");
                            }

                            code = jsonObject.getString("code");
                            msg = jsonObject.getString("msg");

                            //特殊处理
                            if(!TextUtils.isEmpty(msg)){
                                StatLog.warn("COM-NDStatisticHelper",
                                        "【紧急】存在事件未注册，请联系对应添加该事件的开发。！！！，事件信息 = " + msg);
                            }
                            resultObj = code;
                        }
                        // 数值划分
                        int code = PriceFormatter.parseInt(resultObj, 10);
                        if (code == -3 || code == -2 || code == -1 || code == 0) {
                            // Success puts this api back on the primary host with its counter at
                            // 0, provided host switching is on.
                            NdStatisticHelper.resetRetryCount(api);
                            NdStatisticHelper.logInfo("Request successful res code is==" + code);
                            return "{code:0}";
                        }else {
                            NdStatisticHelper.onHostSwitch(api);
                            NdStatisticHelper.logInfo("request successful， but code is not valid");
                            throw new ServiceUnavailableException("Service unavailable");
                        }
                    } else {
                        NdStatisticHelper.logInfo("Request successful but res fail");
                    }
                } else {
                    NdStatisticHelper.logInfo("Bad Request");

                }
                // A null or non-String result also counts as a failure for host switching before
                // the exception is thrown.
                NdStatisticHelper.onHostSwitch(api);
                throw new ServiceUnavailableException("Service unavailable");
            }
        });
        // Set last, so reportEventNow and reportEventDeferred accept events only once the event
        // pipeline is fully wired.
        sdkInitialized = true;
    }

    /**
     * The default depends on app type: false for the SDK type and true otherwise, unless the
     * constant overrides it. It is read once and cached.
     */
    private static boolean isUserRegisterEvent() {
        if(userRegisterEvent == null){
            if(AppType.SDK.equals(AppHelper.getAppTypeName())){
                userRegisterEvent = ConstantReader.getAdsBoolean("isUserRegisterEvent", false);
            }else{
                userRegisterEvent = ConstantReader.getAdsBoolean("isUserRegisterEvent", true);
            }
        }
        return userRegisterEvent;
    }

    public static int getMaxPkgSize() {
        return getPkgMaxSize();
    }

    public static void logUserInfo(String info) {
        COMLogger.logTaggedDebug("COM-NDStatisticHelper" + "【User Info】", info);
    }

    public static boolean isAdsSwitchOn() {
        return adsBackupActive;
    }

    /**
     * Writes only when the stored version is missing or different; unlike checkVersionChange, it
     * leaves triggerType alone.
     */
    private static void checkVersionUpdate(Context context) {
        String versionKey = readStoredVersion(context);
        String versionName = AppHelper.getVersionName(context);
        if (versionKey == null || !versionKey.equals(versionName)) {
            saveVersion(context, versionName);
        }
    }

    public static JSONObject getGlobalProps() {
        return globalProps;
    }

    /**
     * Unlike sendStatRequest, it does not override getBody or the headers, and getParams rebuilds
     * the encoded map on every call. It blocks in the same way and returns the response string or
     * null.
     */
    private static Object sendVolleyRequest(
            Context context,
            String url,
            final String params,
            final boolean isCnDomain
    ) {

        RequestFuture<String> future = RequestFuture.newFuture();

        Request<String> request = new StringRequest(Request.Method.POST,
                url,
                future, future) {
            @Override
            public String getBizName() {
                return HostConstants.EVENT.getBizName();
            }

            @Override
            public Map<String, String> getParams()
                    throws AuthFailureError {
                return NdStatisticHelper.buildSignedParams(params);
            }

            @Override
            public boolean useFrameworkEncryption() {
                return !isCnDomain;
            }
        };

        request.setTag("NDStatisticsThread");
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));
        VolleySingleton.getInstance(context).addToRequestQueue(request);

        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void clearUserInfo() {
        clearPendingInfo();
    }

    private static void clearPendingInfo() {
        pendingUserInfo = null;
    }

    /**
     * Primary-host threshold, defaulting to 2. A parsed value of -1 leaves the sentinel in place,
     * so config is read again on every call.
     */
    private static int getRetryCountHz() {
        if(retryCountHz == -1){
            String config = BaseHelper.getOnlineConfigParams("nds_host_retry_count_hz");
            retryCountHz = PriceFormatter.parseInt(config, 2);
        }
        return retryCountHz;
    }

    /**
     * apiVer is "3.5" outside register-event mode; inside it, it is "4.0" when tryCurrentApiFirst
     * is true and "3.8" when false. The sign is the MD5 hex of the plain params. If signing
     * throws, the map is still returned without a sign entry.
     */
    private static Map<String, String> buildRequestParams(String params, boolean tryCurrentApiFirst) {
        Map<String, String> cacheMap = new HashMap<>();
        String apiVer;
        if (isUserRegisterEvent()) {
            apiVer = tryCurrentApiFirst ? "4.0" : "3.8";
        } else {
            apiVer = "3.5";
        }

        logDebug("【NDStatistic】 Current Use Api Version = " + apiVer);

        cacheMap.put("apiVer", apiVer);
        cacheMap.put("ENCODE_DATA", CryptoUtil.encryptWithJni(params));
        try {
            String sign = CryptoUtil.md5HexOfString(params);
            cacheMap.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheMap;
    }

    public static void reportUserInfo(String json) {
        // Drops the upload, with a log line, until startUserInfoReport has finished, so user info
        // reported earlier is lost rather than queued.
        if (!sdkReady) {
            NdStatisticHelper.logUserInfo("SDK 未初始化，请检查SDK是否已经初始化或者调用【flushCurrentUserInfo(triggerType)】过早");
            return;
        }
        // Trigger type 0 marks an ordinary caller-driven report, as opposed to the version-driven
        // types 1 and 5.
        NdStatisticHelper.applyUserInfo(0, json);
    }

    public static Object sendRequest(Context context, String url,
                                     final String params, final boolean isCnDomain, final boolean tryCurrentApiFirst) {

        return NdStatisticHelper.sendStatRequest(
                context, url, params, isCnDomain, tryCurrentApiFirst
        );

    }

    public static void logInfo(String str) {
        NdStatisticHelper.logDebug(str);
    }

    /**
     * While the host switch is off, nothing here changes; counters and flags move only while it is
     * on.
     */
    private static void resetHostCounter(String api) {
        if(!isHostSwitchOn()){
            logDebug("当前不支持HOST切换");
            return;
        }

        if("event".equals(api)){
            eventRetryCount = 0;
            eventBackupActive = false;
            logDebug("[EVENT] 重置请求");
        }else if("ads".equals(api)){
            adsRetryCount = 0;
            adsBackupActive = false;
            logDebug("[ADS] 重置请求");
        }
    }

    /**
     * Called once per initSdk and cached as globalProps. The first-open time is formatted in the
     * fixed Asia/Shanghai zone with milliseconds. The token comes from DeviceInfo for the SDK app
     * type and from the session token otherwise. App version, OS version and carrier are added
     * only in register-event mode.
     */
    private static JSONObject buildGlobalProps(Context context) {
        Map<String, Object> deviceInfo = SystemInformation.getInstance(context).getDeviceInfo();
        String macAddress = DevicesUtils.getLocalMacAddress(context);
        String deviceSerial = DevicesUtils.getDeviceSerial();
        String subscriberId = DevicesUtils.getSubscriberId();
        String operatorCode = DevicesUtils.getOperatorCode();
        String kernelVersion = DevicesUtils.getKernelVersion();
        // 时区 Asia/Shanghai
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        //获取初始化的时间
        long baseTime = InstallTimeHelper.getInstance().getFirstOpenTime(context);
        final SimpleDateFormat firstOpenFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS", Locale.CHINA);

        firstOpenFormat.setTimeZone(tz);

        final String firstOpenTime = firstOpenFormat.format(new Date(baseTime));

        String language = DevicesUtils.getLocaleString(context);
        // 是否 root 过
        boolean isBroken = DevicesUtils.isRooted();

        boolean isTablet = DevicesUtils.isTablet(context);

        float offsetFromUTC = ZoneOffsetUtil.getZoneOffset();

        JSONObject props = new JSONObject();
        try {
            if (AppType.SDK.equals(AppHelper.getAppTypeName())) {
                props.put(StatKeys.GLOBAL_TOKEN, DeviceInfo.getDeviceToken(AppHelper.getApplication()));
            } else {
                props.put(StatKeys.GLOBAL_TOKEN, AppHelper.getSessionToken());
            }
            props.put("_dev_id", DevicesUtils.getOrCreateDeviceId(false));
            props.put("_user_id", "");

            props.put("_mfr", deviceInfo.get("_mfr"));

            props.put("_brand", deviceInfo.get("_brand"));
            props.put("_ori_chnl", AppHelper.getChannelName());
            props.put("_chnl2_flag", ChannelUtil.getInstance().getChannel2());
            props.put("_chnl", AppHelper.getChannel());
            props.put("_pkg", AppHelper.getPackageName(context));
            props.put("_mac", macAddress);
            props.put("_ad_id", NdStatisticHelper.getAdId());

            props.put("_imei", subscriberId);

            props.put("_imsi", operatorCode);
            props.put("_devsn", kernelVersion);
            props.put("_andr_id", deviceSerial);
            props.put("_chnl_group", ChannelUtil.getInstance().getChannelGroup());
            props.put("_zone_offset", offsetFromUTC);
            if(isUserRegisterEvent()){
                props.put("_app_ver", AppHelper.getVersionName(context));
                props.put("_os_ver", deviceInfo.get("_os_ver"));
                props.put("_carrier", deviceInfo.get("_carrier"));
            }
            props.put("_chnl_flag", ChannelUtil.getInstance().getFlag());
            props.put("_chnl_country", ChannelUtil.getInstance().getCountry());
            props.put("_chnl_azb", ChannelUtil.getInstance().getAzbCode());
            props.put("_chnl_ab", ChannelUtil.getInstance().getAbCode());
            props.put("opengl_es_type", GlesTypeUtil.getGlesType(AppHelper.getTopActivity()));
            props.put("_lang", language);
            props.put("_if_tablet", (isTablet ? 1 : 0));
            props.put("_is_broken", (isBroken ? 1 : 0));
            props.put("_fst_open_time", firstOpenTime);
            if (AppType.SDK.equals(AppHelper.getAppTypeName())) {
                props.put("proxy", "1");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return props;
    }

    public static void reportEventDeferred(final String eventName,
                                           final String params) {
        // Same guard as reportEventNow: events that arrive before setupStatistics finishes are
        // dropped.
        if (!sdkInitialized) {
            NdStatisticHelper.logDebug("统计SDK未初始化，丢弃传入事件" + eventName);
            StatLog.report("COM-NDStatisticHelper", "");
            return;
        }

        try {
            JSONObject evt = new JSONObject(params);
            Context context = AppHelper.getApplication();
            JSONObject systemInfo = NdStatisticHelper.buildBaseInfo(context, evt);
            // Only queues the event; it goes out on AdsConfig's interval or on the next explicit
            // flush.
            AdsConfig.getInstance().track(eventName, systemInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            NdStatisticHelper.logDebug("Json Format Error!");
        }
    }

    /**
     * Backup-host threshold, defaulting to 0, so with defaults one failure on the backup host
     * sends traffic back to the primary.
     */
    private static int getRetryCountXjp() {
        if(xjpRetryCount == -1){
            String config = BaseHelper.getOnlineConfigParams("nds_host_retry_count_xjp");
            xjpRetryCount = PriceFormatter.parseInt(config, 0);
        }
        return xjpRetryCount;
    }

    public static Map buildSignedParams(String params) {
        return buildEncodedParams(params);
    }

    public static String getAdId() {
        return getAdzAppId();
    }

    /**
     * Same encrypted payload and sign as buildRequestParams, but without an apiVer entry.
     */
    private static Map<String, String> buildEncodedParams(String params) {
        Map<String, String> cacheMap = new HashMap<>();
        String encryptedValue = CryptoUtil.encryptWithJni(params);
        cacheMap.put("ENCODE_DATA", encryptedValue);
        try {
            String sign = CryptoUtil.md5HexOfString(params);
            cacheMap.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheMap;
    }

    public static int getTriggerType() {
        return triggerType;
    }

    public static boolean isEventSwitchOn() {
        return eventBackupActive;
    }

    /**
     * 设置额外的属性用户属性
     *
     * @param extra 额外的用户属性
     * @return extraInfo
     */
    public static JSONObject setExtraInfo(JSONObject extra) {
        extraInfo = extra;
        return extra;
    }

    /**
     * Persisting the string lets getCachedProps rebuild properties from storage when both the
     * field and the agent have none.
     */
    private static void refreshTempProps() {
        tempProps = UserInfoAgent.getInstance().getSuperProperties();
        PreferenceStore.getInstance().writeString("NDS_USE_TEMP_PROPS", UserInfoAgent.getInstance().getSuperPropertiesString());
    }

    /**
     * 重置用户属性触发的类型
     */
    public static void clearTriggerType() {
        NdStatisticHelper.resetTriggerType();
    }

    public static Object sendRaw(Context context, String url, String data,
                               boolean validateResponseJson) {
        // The last argument is forwarded as isCnDomain, so passing true sends the body without
        // framework encryption.
        return sendVolleyRequest(context, url, data,
                validateResponseJson);
    }

    public static String safeValue(String s) {
        return nullIfEmpty(s);
    }

    /**
     * Overrides the cached interval. A value other than -1 is returned by the interval provider as
     * it stands.
     */
    public static int setSendInterval(int i) {
        sendInterval = i;
        return i;
    }

    /**
     * Cached after the first non-null result; a null from config is looked up again on the next
     * call.
     */
    private static String getAdzAppId() {
        if (adzAppId == null) {
            adzAppId = BaseHelper.getAdzConfigAppId();
        }
        return adzAppId;
    }

    public static void checkVersionOnStart(Context context) {
        NdStatisticHelper.checkVersionUpdate(context);
    }

    private static void saveVersion(Context context,
                                    String versionName) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(
                    "NSStatistics_StatisticHelper", Context.MODE_PRIVATE);
        }
        prefs.edit().putString("Request_Version_Key", versionName).apply();
    }

    private static void logDebug(String string) {
        COMLogger.logTaggedDebug("COM-NDStatisticHelper", string);
    }

    /**
     * Does not save anything. No stored version sets triggerType to 1 and returns true, a
     * different version sets 5 and returns true, and the same version returns false without
     * touching triggerType.
     */
    private static boolean checkVersionChange(Context context) {
        String versionKey = readStoredVersion(context);
        String versionName = AppHelper.getVersionName(context);

        boolean needUpdate = true;

        if (versionKey == null) {
            triggerType = 1;
        } else if (!versionKey.equals(versionName)) {
            triggerType = 5;
        } else {
            needUpdate = false;
        }
        return needUpdate;
    }

    public static void flushStatsIfReady() {
        if (sdkInitialized) {
            AdsConfig.getInstance().flush();
        }
    }

    public static JSONObject getPendingUserInfo() {
        return pendingUserInfo;
    }

    /**
     * Cache limit from online config, defaulting to 30, and read only once unless it parses to -1.
     */
    private static int getPkgMaxSize() {
        if(maxPkgSize == -1){
            String config = BaseHelper.getOnlineConfigParams("nds_pkg_max_size");
            int defSize = 30;
            maxPkgSize = PriceFormatter.parseInt(config, defSize);
        }
        return maxPkgSize;
    }

    /**
     * Runs setupStatistics early only when pre-init is allowed and setup has not already run;
     * initSdk then skips setup in this mode.
     */
    public static void preInitSdk(Context application) {
        if (isPreInitEnabled() && !sdkInitialized) {
            NdStatisticHelper.logDebug("预初始化SDK");
            NdStatisticHelper.setupStatistics(application);
        }
    }

    /**
     * Defaults to allowing pre-init when the constant is absent. It is read once and cached.
     */
    private static boolean isPreInitEnabled() {
        if (preInitEnabled == null) {
            boolean defaultAllow = true;
            preInitEnabled = ConstantReader.getAdsBoolean("canPreInitNDStatisticSDK", defaultAllow);
        }
        return preInitEnabled;
    }

}
