/*
 * Builds the ad configuration request, sends it to a remote config server on a fixed schedule and
 * applies the reply. ReqRotaConfig schedules ConfigRefreshTask on a single-thread scheduler. Each
 * run calls startReqCfg, which merges per-request values with the stored base parameters, packs
 * them into an encrypted query through getURL and queues a Volley StringRequest. If the request
 * fails while the network is available, one backup request is sent. onSuccessData decrypts and
 * parses the reply, stores the country, re-requests when the appId changed, and notifies the
 * listener when NetConfigManager accepts the new config. reSetRequestQueue and onDestroy replace
 * or clear the shared queue, scheduler and context.
 */
package ads.config;

import app.context.AppHelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.common.common.HostConstants;
import com.common.common.utils.DevicesUtils;
import com.google.gson.Gson;

import config.AdsType;

import gson.config.bean.local.AdzConfig;

import netconfig.NetConfigStore;

import ads.value.AdsTestUtils;
import ads.value.AdsValueManager;
import ads.value.AppLogger;
import ads.value.AppUtils;
import ads.value.ErrorCollector;
import ads.value.PrivacyHelper;

import app.network.NetworkConnectivity;

import app.util.AdIdHelper;
import app.util.AppInfoProvider;
import app.util.ChannelUtil;
import app.util.COMLogger;
import app.util.CommonUtil;
import app.util.CryptoUtil;
import app.util.FileUtils;
import app.util.PreferenceStore;
import app.util.VersionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Not thread-confined: refresh runs start on the scheduler thread, while replies arrive through
 * Volley listeners, and both touch mParamsHashMap and the shared NetConfigStore.
 */
public class AdConfigManager {

    /**
     * 下面 key_ 开头的参数名称 必须和云端保持一致！！！！！！！！！！！！！
     */
    public static final String key_ENCODE_DATA	        = "ENCODE_DATA";

    /**
     * Sent inside the encrypted data with the value of API_VER, which getBaseParams copies.
     */
    public static final String key_apiVer	        = "apiVer";

    public static final String key_adzTag	        = "adzTag";

    /**
     * cfgVer is the only parameter sent in the plain query; every other parameter goes inside
     * ENCODE_DATA.
     */
    public static final String key_cfgVer			= "cfgVer";
    // 请求基本参数 begin
    public static final String key_deviceModel		= "deviceModel";
    public static final String key_brand			= "brand";
    public static final String key_gaid				= "gaid";

    public static final String key_country			= "country";
    public static final String key_newUser			= "newUser";
    public static final String key_sdkVer			= "sdkVer";
    public static final String key_osVer			= "osVer";
    public static final String key_devType			= "devType";
    public static final String key_appId			= "appId";
    public static final String key_netType			= "netType";
    public static final String key_appVer			= "appVer";
    public static final String key_chnl				= "chnl";
    public static final String key_pkg				= "pkg";
    public static final String key_memory	        = "memory";
    public static final String key_deviceId			= "deviceId";
    public static final String key_installTime		= "installTime";
    public static final String key_timeZone		= "timeZone";
    // 请求基本参数 end

    //错误信息
    public static final String key_errorMsg		= "errorMsg";

    /**
     * createRequestCfgUrl writes these three names as string literals, so renaming a constant
     * alone does not change the request.
     */
    public static final String key_interEcpm		= "interEcpm";
    public static final String key_videoEcpm		= "videoEcpm";
    public static final String key_versionEcpm		= "versionEcpm";

    //ump数据
    public static final String key_ump		= "ump";

    //年龄弹窗结果
    public static final String key_age		= "agePopResult";

    /**
     * Sent as versionEcpm on every request; a change takes effect on the next request because
     * createRequestCfgUrl reads it each time.
     */
    public static String VERSION_ECPM = "1.0";
    /**
     * Copied into mParamsHashMap only by getBaseParams, so a new value reaches requests only after
     * the constructor runs or reSetRequestQueue is called.
     */
    public static String API_VER		            = "5.2";

    /**
     * Preference key holding the last non-empty country returned by the server; putCountryParam
     * reads it.
     */
    private static final String KEY_COUNTRY         = "key_country";
    private static final String KEY_FIRST_LOAD      = "key_first_load";

    //服务器地址
    private static final String URL_CFG							= "getAdzCfg.do";

    /**
     * Timeout in milliseconds for each attempt (2000 ms); DefaultRetryPolicy grows it by the
     * backoff multiplier on every retry.
     */
    private static final int ReqTimeOut = 1000 * 2;
    /**
     * Retry count handed to DefaultRetryPolicy, so one request can make up to 21 attempts before
     * the error listener runs.
     */
    private static final int ReqRetryMax = 20;
    private static final int ReqRetryIntercalTime = 10 * 1000;

    /**
     * Starts as "0" and is overwritten in getURL only by a non-empty cfgVer, so it keeps the last
     * known version if the store's value is later cleared.
     */
    private String CFGVER = "0";
    private Gson gson = null;

    private RequestQueue requestQueue;
    //参数Map
    public HashMap<String,Object> mParamsHashMap;

    private Context ctx;

    /**
     * Replaced by resetSpaceTime and reSetRequestQueue and set to null by onDestroy; ReqRotaConfig
     * needs it to be non-null.
     */
    public ScheduledExecutorService service;

    private ConfigChangeListener mConfigChangeListener;
    /**
     * Refresh period in seconds that was last scheduled; resetSpaceTime compares the stored config
     * value against it.
     */
    private int spaceTime = 0;

    /**
     * Creates the scheduler but does not start it; nothing is requested until ReqRotaConfig runs.
     */
    public AdConfigManager(Context context, RequestQueue requestQueue) {
        service = Executors.newScheduledThreadPool(1);
        mParamsHashMap = new HashMap<>();
        gson = new Gson();
        ctx = context;
        this.requestQueue = requestQueue;
        // Must run after ctx is assigned, because getUserLauncher and putCountryParam read the ctx
        // field.
        getBaseParams(context);
    }

    /**
     * @return 请求配置所用的全部参数
     */
    private HashMap<String, Object> createRequestCfgUrl() {
        // A fresh map on every call, so ecpm values, error messages, network type and the age
        // result are re-read for each request.
        HashMap<String, Object> params = new HashMap<>();
        //广告配置id，广告配置里包含所有广告的配置信息
        params.put(key_appId, NetConfigStore.getInstance().appId);

        // An empty string is sent when there is no adzTag or when it cannot be serialized.
        params.put(key_adzTag, getAdzTagJson());

        //当前网络类型
        params.put(key_netType, getConnectionType());
        params.put(key_errorMsg, ErrorCollector.getInstance().getErrorMsgJson());

        params.put("interEcpm", AdsValueManager.getInstance().getSpEcpmValue(AdsType.ADS_TYPE_INTERS));
        params.put("videoEcpm", AdsValueManager.getInstance().getSpEcpmValue(AdsType.ADS_TYPE_VIDEO));

        //SDK和新竞价模型版本，当前版本1.0
        params.put("versionEcpm", VERSION_ECPM);

        //设备内存
        params.put(key_memory, AppHelper.getApplication() != null ? AppUtils.getDevMemory() : 0L);
        //UMP
        params.put(key_ump,AppUtils.getUmpResult());
        //年龄弹窗结果,
        String age = PrivacyHelper.getAgeValue();
        // Maps the age result "1" to 0 and "2" to 1; any other value leaves agePopResult out of
        // the request.
        if(TextUtils.equals(age, "1")){
            params.put(key_age,0);
        }else if(TextUtils.equals(age, "2")){
            params.put(key_age,1);
        }
        //基本参数
        params.putAll(mParamsHashMap);

        return params;
    }

    /**
     * Serializes NetConfigStore.adzTag to JSON with the shared Gson instance; exceptions are
     * swallowed so that one field cannot stop the whole request.
     */
    private String getAdzTagJson() {
        String adzTag = "";
        if (NetConfigStore.getInstance().adzTag != null) {
            try {
                adzTag = gson.toJson(NetConfigStore.getInstance().adzTag);
            } catch (Exception e) {
            }
        }
        return adzTag;
    }

    /**
     * Stops the old queue and scheduler through onDestroy, then rebuilds them with the new
     * context, rewrites every base parameter in place, and restarts the refresh cycle.
     */
    public void reSetRequestQueue(Context context) {
        onDestroy();//解绑老的队列
        ctx = context;
        requestQueue = Volley.newRequestQueue(context);
        getBaseParams(context);
        service = Executors.newScheduledThreadPool(1);

        // The refresh restarts with an immediate request (initial delay 0).
        ReqRotaConfig();
    }

    /**
     * Restarts the scheduler only when the configured period differs from spaceTime. The first run
     * then comes after one full period: if the period goes from 60 to 120, the next request is
     * sent 120 s later, not at once.
     */
    public void resetSpaceTime() {
        int configRateSpaceTime = NetConfigStore.getInstance().getConfigRateSpaceTime();
        if (configRateSpaceTime == spaceTime) {
            return;
        }
        spaceTime = configRateSpaceTime;
        if (service != null) {
            // shutdownNow cancels pending runs and interrupts a run in progress before the new
            // scheduler takes over.
            service.shutdownNow();
            service = null;
        }
        service = Executors.newScheduledThreadPool(1);
        ConfigRefreshTask configRefreshTask = new ConfigRefreshTask();
        service.scheduleAtFixedRate(configRefreshTask, spaceTime, spaceTime, TimeUnit.SECONDS);
    }


    /**
     * 配置服务器的根地址。
     *
     * @return
     */
    private String getBackupRootUrl() {
        // The host comes from HostConstants with a built-in default, and the fixed path ends in
        // "/" so that URL_CFG completes the endpoint.
        return HostConstants.ADSCFG.getHost("https://adscfg.example:8600") + "/AdsCfgServ/app/";
    }

    /**
     * Returns the same value as getBackupRootUrl, so the primary and backup requests go to the
     * same endpoint.
     */
    private String getRootUrl() {
        return getBackupRootUrl();
    }

    /**
     * Only one listener is held; each call replaces the previous one, and null turns notifications
     * off.
     */
    public void setConfigChangeListener(ConfigChangeListener listener) {
        mConfigChangeListener = listener;
    }

    /**
     * ！！！！！！！！！ 这项参数 Map 中的 参数名称和值禁止改动
     */
    private void getBaseParams(Context ctx) {
        //包名
        mParamsHashMap.put(key_pkg, CommonUtil.getPackageName(ctx));
        //app版本
        mParamsHashMap.put(key_appVer, VersionUtils.getInstance().getVersionName(ctx));
        //渠道号
        mParamsHashMap.put(key_chnl, ChannelUtil.getInstance().getChannel());
        //设备类型
        mParamsHashMap.put(key_devType, 1);
        //系统版本
        mParamsHashMap.put(key_osVer, Build.VERSION.RELEASE);
        //SDK版本号
        mParamsHashMap.put(key_sdkVer, 2.15);
        mParamsHashMap.put(key_deviceModel,Build.MODEL);
        //sdk接口版本标记
        mParamsHashMap.put(key_apiVer, API_VER);
        //设备ID
        mParamsHashMap.put(key_deviceId, DevicesUtils.getOrCreateDeviceId(false));
        //首次安装时间
        mParamsHashMap.put(key_installTime, FileUtils.getInstance().getInstallTime(ctx) / 1000L);
        // The brand is lowercased; "unknown" is sent when Build.BRAND is null.
        mParamsHashMap.put(key_brand, Build.BRAND!=null?Build.BRAND.toLowerCase():"unknown");
        //时区
        mParamsHashMap.put(key_timeZone,DevicesUtils.getTimeZoneName(ctx));

        //新安装用户，1
        mParamsHashMap.put(key_newUser, getUserLauncher());

        //Gaid为空时传空字符串
        mParamsHashMap.put(key_gaid, !TextUtils.isEmpty(AdIdHelper.getInstance().getGaid()) ? AdIdHelper.getInstance().getGaid() : "");

        putCountryParam();
    }

    /**
     * Returns 0 when there is no active network or the type is not matched, 1 for Wi-Fi, and 2 to
     * 5 for mobile. The roaming check binds only to EVDO_0, CDMA and LTE, so a roaming LTE link
     * gives 0, while UMTS, HSDPA, GPRS and EDGE map the same whether or not the device is roaming.
     */
    private int getConnectionType() {
        // Uses the application context from AppHelper rather than ctx, so it still works after
        // onDestroy has cleared ctx.
        ConnectivityManager manager = (ConnectivityManager) AppHelper.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        int state = 0;//初始化为没有数据连接
        if (activeNetwork == null) {
            return state;
        }
        int networkType = activeNetwork.getType();
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            state = 1;
        } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
            int subType = activeNetwork.getSubtype();
            TelephonyManager manager2 = (TelephonyManager) AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);

            if (subType == TelephonyManager.NETWORK_TYPE_NR) {
                state = 5;
            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA || subType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !manager2.isNetworkRoaming()) {
                state = 3;
            } else if (subType == TelephonyManager.NETWORK_TYPE_GPRS || subType == TelephonyManager.NETWORK_TYPE_EDGE || subType == TelephonyManager.NETWORK_TYPE_CDMA && !manager2.isNetworkRoaming()) {
                state = 2;
            }else if(subType == TelephonyManager.NETWORK_TYPE_LTE && !manager2.isNetworkRoaming()){
                //LTE
                state = 4;
            }
        }
        return state;
    }

    private int getUserLauncher() {
        // Any flag value other than exactly 1 is reported as an existing user (0).
        if (AppInfoProvider.getInstance().getNewUserFlag(ctx) == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 发现传递的appId不一致时需要刷新参数
     *
     * @param appId
     */
    private boolean needFixAppId(String appId) {
        // When the server's appId differs, it is stored and a new request is sent at once with the
        // new id; returning true makes onSuccessData drop the rest of this reply.
        if (!TextUtils.equals(NetConfigStore.getInstance().appId, appId)) {
            NetConfigStore.getInstance().appId = appId;
            AdsValueManager.getInstance().setUpdateTimeCount(false); //处理新上报id
            startReqCfg();
            return true;
        }
        return false;
    }

    /**
     * 处理返回数据成功
     *
     * @param data
     */
    private void onSuccessData(String data) {
        // The reply body is encrypted; NetConfigManager turns it into the JSON string that is
        // parsed below.
        String jsonStr = NetConfigManager.getInstance().getDecryptConfig(data);
        AdzConfig jsonBean = null;
        try {
            jsonBean = gson.fromJson(jsonStr, AdzConfig.class);
        } catch (Exception e) {
            AppLogger.LogDForConfig("Exception e : " + jsonStr);
        }
        // A reply that fails to parse or lacks code, appId or cfgVer is ignored completely,
        // including its country.
        if (jsonBean == null
                || TextUtils.isEmpty(jsonBean.getCode())
                || TextUtils.isEmpty(jsonBean.getAppId())
                || TextUtils.isEmpty(jsonBean.getCfgVer())) {
            return;
        }
        String code = jsonBean.getCode();
        AdzConfig finalJsonBean = jsonBean;
        // Codes ending in 0 or 1 both update the country, but only a code ending in 0 applies the
        // config. For example, a code "…1" stores the country and leaves the config unchanged.
        if (code.endsWith("0") || code.endsWith("1")) {
            if (!TextUtils.isEmpty(finalJsonBean.getCountry())) {
                AppLogger.LogDForConfig("配置请求成功 jsonBean.getCountry() : " + finalJsonBean.getCountry());
                PreferenceStore.getInstance().put(KEY_COUNTRY, finalJsonBean.getCountry());
                // Rewrites key_country in mParamsHashMap so that the next request carries the new
                // country.
                putCountryParam();
            }
        }
        if (code.endsWith("0")) {
            if (needFixAppId(jsonBean.getAppId())) {
                return;
            }

            // The listener is notified only when modifyNetConfig reports that the stored config
            // changed.
            if (NetConfigManager.getInstance().modifyNetConfig(AppHelper.getApplication(),jsonStr)) {
                if (mConfigChangeListener != null) {
                    mConfigChangeListener.onConfigChange();
                }
            }
        }
    }

    //将服务器传过来的country放进mParamsHashMap
    private void putCountryParam() {
        //通过sp获取到之前访问服务器请求拿到的国家地区
        String country = PreferenceStore.getInstance().getString(KEY_COUNTRY, null);

        // With no stored country, "US" is sent only when getAdNoCN(ctx) and COMLogger.isShowLog()
        // are both true; otherwise an empty string is sent. A stored "CN" (any case) becomes "US"
        // when getAdNoCN(ctx) is true.
        if(TextUtils.isEmpty(country)){
            if(ctx!=null && AdsTestUtils.getInstance().getAdNoCN(ctx) && COMLogger.isShowLog()){
                mParamsHashMap.put(key_country, "US");
            }else{
                mParamsHashMap.put(key_country, "");
            }
        }else{
            if(ctx!=null && AdsTestUtils.getInstance().getAdNoCN(ctx) && country.equalsIgnoreCase("CN")){
                mParamsHashMap.put(key_country, "US");
            }else{
                mParamsHashMap.put(key_country, country);
            }
        }
    }

    /**
     * 启动备用配置
     */
    private void startReqBackupCfg() {
        // Rebuilds the full parameter map rather than reusing the failed request's URL. Its error
        // listener does nothing, so a failed primary request leads to at most one backup, and this
        // path does not complete the DAUNetConfig startup task.
        String url = getURL(getBackupRootUrl() + URL_CFG, createRequestCfgUrl());
        Response.Listener<String> successListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                onSuccessData(response);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
        StringRequest request = new StringRequest(url, successListener, errorListener) {
            @Override
            public String getBizName() {
                return HostConstants.ADSCFG.getBizName();
            }

            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(ReqTimeOut, ReqRetryMax, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // After onDestroy the queue is null and the request is silently dropped.
        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }

    /**
     * Registers the DAUNetConfig startup task, which the first successful primary reply completes,
     * then schedules an immediate request followed by one every spaceTime seconds.
     * scheduleAtFixedRate throws IllegalArgumentException if that period is zero or negative.
     */
    public void ReqRotaConfig() {
        ConfigRefreshTask configRefreshTask = new ConfigRefreshTask();

        AppHelper.getInstance().registerStartupTask("DAUNetConfig", false);
        //处理新的上报id
        AdsValueManager.getInstance().setUpdateTimeCount(false);

        spaceTime = NetConfigStore.getInstance().getConfigRateSpaceTime();
        service.scheduleAtFixedRate(configRefreshTask, 0, spaceTime, TimeUnit.SECONDS);
    }

    /**
     * Produces url?cfgVer=<ver>&ENCODE_DATA=<encrypted>, where the plain text is key=value pairs
     * joined by '&'. String values are URL-encoded and others use toString, so {appId:"a b",
     * devType:1} becomes "appId=a+b&devType=1" (in HashMap order) before encryption. Returns null
     * for a null or empty map.
     */
    public String getURL(String url, HashMap<String, Object> treeMap) {
        if (!TextUtils.isEmpty(NetConfigStore.getInstance().cfgVer)) {
            CFGVER = NetConfigStore.getInstance().cfgVer;
        }
        String result = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        StringBuilder encodeData = new StringBuilder();
        if (treeMap != null && !treeMap.isEmpty()) {
            stringBuilder.append("?");
            stringBuilder.append(key_cfgVer).append("=").append(CFGVER).append("&");
            stringBuilder.append(key_ENCODE_DATA).append("=");
            for (Iterator<Map.Entry<String, Object>> iterator = treeMap.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, Object> entry = iterator.next();
                if (entry.getValue() instanceof String) {
                    encodeData.append(entry.getKey()).append('=').append(urlEncode((String) entry.getValue()));
                } else {
                    encodeData.append(entry.getKey()).append('=').append(entry.getValue());
                }
                if (iterator.hasNext()) {
                    encodeData.append('&');
                } else {
                    // The encryption runs once, on the final entry, after every pair has been
                    // appended.
                    stringBuilder.append(CryptoUtil.encryptWithJniAlt(encodeData.toString()));
                    result = stringBuilder.toString();
                }
            }
        }
        return result;
    }

    /**
     * Encodes with UTF-8 and returns "" for null; on the exception path it falls back to the raw
     * string.
     */
    private String urlEncode(String str) {
        try {
            if (str == null) {
                return "";
            }
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * After this call, later startReqCfg runs only skip enqueueing; reSetRequestQueue is the shown
     * way to restore the queue, scheduler and context.
     */
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        if (service != null) {
            service.shutdownNow();
            service = null;
        }
        ctx = null;
    }

    /**
     * Each run first resets the ecpm update counters through AdsValueManager, whether or not the
     * request later succeeds.
     */
    public void startReqCfg() {
        AdsValueManager.getInstance().resetEcpmUpdateTimesAndReportNewEvent();
        Response.Listener<String> successListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Completes the startup task before parsing, so even a reply that is then rejected
                // counts as finished.
                AppHelper.getInstance().completeStartupTask("DAUNetConfig", false);
                onSuccessData(response);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppLogger.LogDForConfig("配置请求失败：" + error);
                // The backup is tried only when the network reports as available; otherwise the
                // failure waits for the next scheduled run.
                if (NetworkConnectivity.getInstance().isNetworkAvailable(ctx)) {
                    startReqBackupCfg();
                }
            }
        };
        String url = getURL(getRootUrl() + URL_CFG, createRequestCfgUrl());
        AppLogger.LogDByDebug("startReqRotaConfig url : " + url);
        AppLogger.LogDByDebug("startReqRotaConfig mParamsHashMap.get(key_country) : " + mParamsHashMap.get(key_country));

        StringRequest request = new StringRequest(url, successListener, errorListener) {
            @Override
            public String getBizName() {
                return HostConstants.ADSCFG.getBizName();
            }

            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(ReqTimeOut, ReqRetryMax, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }

    /**
     * 配置项刷新任务
     */
    class ConfigRefreshTask implements Runnable {

        public ConfigRefreshTask() {
        }

        @Override
        public void run() {
            // Runs on the scheduler thread; startReqCfg only builds the URL and enqueues the
            // request, so a run returns without waiting for the reply.
            startReqCfg();
        }
    }

    /**
     * Called on the thread that delivers Volley responses, after NetConfigManager has accepted a
     * changed config.
     */
    public interface ConfigChangeListener {
        /*
         * 配置刷新获得改变
         */
        void onConfigChange();
    }

}
