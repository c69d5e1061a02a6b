package com.common.game;

import app.context.AppHelper;
import app.context.ConstantReader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.ClipboardManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import gdpr.GdprHelper;
import app.network.DomainConfigManager;
import app.onlineconfig.ConfigStore;
import app.tracking.FirebaseEventSender;
import app.tracking.StatisticFilter;
import util.AreaCodeHelper;
import app.util.ChannelUtil;
import app.util.COMLogger;
import app.util.CommonUtil;
import app.util.PriceFormatter;
import util.SharedPrefHelper;
import location.LocationHelper;
import bridge.GameCallbackBridge;
import bridge.SoundEffectManager;
import platform.EcpmManager;
import platform.GoogleAssetHelper;

/**
 * 游戏API
 *
 */
@SuppressLint({"NewApi"})
@Keep
public class GameActHelper extends BaseHelper {
    public final static String TAG = "COM-" + GameActHelper.class.getName();

    private static SoundEffectManager sC2dSound;//音效管理器

    private static boolean delayelayInitThirtySDK = false;// 是否开启延时（第三方）初始化
    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";

    private enum DeviceType {
        UUID,
        MAC,
        IDFA,
        ANDROIDID,
        IMEI,
        IMSI
    }

    @Deprecated
    public static void getCancelAccountStatus(String tokenId) {
        COMLogger.logErrorTagged(TAG, "getCancelAccountStatus---:" + "This method has been revoked");
        GameCallbackBridge.sendCancelAccount(-1, 0, "");
    }

    public static String getChannelInfoStatic() {
        COMLogger.logTaggedDebug(TAG, "getChannelInfoStatic");
        Map<String, String> channelMap = new HashMap<>();
        channelMap.put("chnlFlag", ChannelUtil.getInstance().getFlag());
        channelMap.put("chnlCountry", ChannelUtil.getInstance().getCountry());
        channelMap.put("chnlAb", ChannelUtil.getInstance().getAbCode());
        channelMap.put("chnlAzb", ChannelUtil.getInstance().getAzbCode());
        channelMap.put("chnl2Flag", ChannelUtil.getInstance().getChannel2());
        String result = new Gson().toJson(channelMap);
        COMLogger.logTaggedDebug(TAG, "getChannelInfoStatic---result:" + result);
        return result;
    }

    public static int getChannelTypeStatic() {
        COMLogger.logTaggedDebug(TAG, "getChannelTypeStatic");
        int channelType = ConstantReader.getAdsInt("ChannelType", 0);
        return channelType;
    }

    public static String getClipboardMsg(Context ctx) {
        COMLogger.logTaggedDebug(TAG, "getClipboardMsg");
        String result = "";
        try {
            int api = android.os.Build.VERSION.SDK_INT;
            if (api < android.os.Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                result = clipboard.getText().toString().trim();
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    ClipData clipData = clipboard.getPrimaryClip();
                    int count = clipData.getItemCount();
                    UserApp.LogD(TAG, "count = " + count);
                    for (int i = 0; i < count; i++) {
                        CharSequence text = clipData.getItemAt(i).coerceToText(ctx);
                        result += text;
                    }
                    UserApp.LogD(TAG, "msg = " + result);
                } else {
                    UserApp.LogD(TAG, "getClipboardMsg is Empty");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static int getCommentType() {
        COMLogger.logTaggedDebug(TAG, "getCommentType");
        int value = ConstantReader.getAdsInt("GooglePlayCommentType", 0);
        return value;
    }

    public static String getConnectionDevicesStatic() {
        COMLogger.logTaggedDebug(TAG, "getConnectionDevicesStatic");
        String devices = EcpmManager.getConnectionDevices();
        return devices;
    }

    public static int getDaysByFirstLaunch() {
        COMLogger.logTaggedDebug(TAG, "getDaysByFirstLaunch");
        Context ctx = AppHelper.getInstance().getContext();
        return BaseHelper.getLauncherDays(ctx);
    }

    public static boolean getDelayInitThirtySDK() {
        COMLogger.logTaggedDebug(TAG, "getDelayInitThirtySDK");
        boolean flag = delayelayInitThirtySDK;
        return flag;
    }

    public static int getDesignModeStatic() {
        COMLogger.logTaggedDebug(TAG, "getDesignModeStatic");
        Context ctx = AppHelper.getInstance().getContext();
        return UserApp.getDesignMode(ctx);
    }

    public static String getDeviceIMEI(Context ctx) {
        COMLogger.logTaggedDebug(TAG, "getDeviceIMEI");
        return DevicesUtils.getSubscriberId();
    }

    public static String getDeviceIMSI(Context ctx) {
        COMLogger.logTaggedDebug(TAG, "getDeviceIMSI");
        String imsi = DevicesUtils.getOperatorCode();
        return imsi;
    }

    @android.webkit.JavascriptInterface
    public static String getDeviceId() {
        COMLogger.logTaggedDebug(TAG, "getDeviceId");
        String result = DevicesUtils.getDeviceId();
        return result;
    }

    /**
     * 获取设备信息
     */
    public static String getDeviceInfo() {
        COMLogger.logTaggedDebug(TAG, "getDeviceInfo");
        Map<String, Object> map = new java.util.LinkedHashMap<>();
        map.put("notchHeight", 0);
        float screenScale = UserApp.curApp().getResources().getDisplayMetrics().density;
        map.put("screenScale", screenScale);
        map.put("pixelHeight", CommonUtil.getScreenHeight(UserApp.curApp()));
        map.put("model", isTabletDevice(UserApp.curApp()) ? "iPad" : "iPhone");
        map.put("screenWidth", CommonUtil.getScreenWidth(UserApp.curApp()) / screenScale);
        map.put("screenHeight", CommonUtil.getScreenHeight(UserApp.curApp()) / screenScale);
        map.put("pixelWidth", CommonUtil.getScreenWidth(UserApp.curApp()));
        int api = android.os.Build.VERSION.SDK_INT;
        map.put("version", "" + api);
        map.put("bottomSafeAreaHeight", 0);
        String data = new Gson().toJson(map);
        return data;
    }

    public static int getDeviceLocalStatic() {
        COMLogger.logTaggedDebug(TAG, "getDeviceLocalStatic");
        int result = 100;
        String cnty = "";
        if (getAppLocal() != 0) { //全球版
            cnty = UserApp.curApp().getChannelLocal();
            result = AreaCodeHelper.getRegionCode(cnty);
        }

        UserApp.LogD(TAG, "游戏调用，获取地区:" + cnty + ",返回游戏Code:" + result);
        return result;
    }

    public static String getDeviceMac(Context ctx) {
        COMLogger.logTaggedDebug(TAG, "getDeviceMac");
        return DevicesUtils.getLocalMacAddress(ctx);
    }

    public static String getDeviceMsg(int msgType) {
        COMLogger.logTaggedDebug(TAG, "getDeviceMsg");
        String result = "";
        Context ctx = AppHelper.getInstance().getContext();
        if (msgType == DeviceType.UUID.ordinal()) {
            result = getDeviceUUID(ctx);
        } else if (msgType == DeviceType.MAC.ordinal()) {
            result = getDeviceMac(ctx);
        } else if (msgType == DeviceType.ANDROIDID.ordinal()) {
            result = getAndroidID(ctx);
        } else if (msgType == DeviceType.IMEI.ordinal()) {
            result = getDeviceIMEI(ctx);
        } else if (msgType == DeviceType.IMSI.ordinal()) {
            result = getDeviceIMSI(ctx);
        }
        return result;
    }

    public static String getDeviceUUID(Context ctx) {
        COMLogger.logTaggedDebug(TAG, "getDeviceUUID");
        SharedPreferences preferences = ctx.getSharedPreferences("GameActHelper", 0);
        String deviceId = preferences.getString("uuid", "");
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = java.util.UUID.randomUUID().toString();
            SharedPreferences.Editor localEditor = preferences.edit();
            localEditor.putString("uuid", deviceId);
            localEditor.commit();
        }
        return (deviceId != null) ? deviceId : "";
    }

    public static int getDrawVideoButtonStatusStatic() {
        COMLogger.logTaggedDebug(TAG, "getDrawVideoButtonStatusStatic ");
        return AdsManagerHelper.getInstance().getDrawVideoButtonStatus();
    }

    public static int getDurationTimeStatic() {
        COMLogger.logTaggedDebug(TAG, "getDurationTimeStatic");
        Context ctx = AppHelper.getInstance().getContext();
        String liveTime = UserApp.getSharePrefParamValue(ctx, "liveTime", "0");
        return PriceFormatter.parseIntOrDefault(liveTime, 0);
    }

    public static float getEffectsVolume() {
        COMLogger.logTaggedDebug(TAG, "getEffectsVolume");
        float volume = sC2dSound.getVolume();
        return volume;
    }

    public static int getEvaluateMode() {
        COMLogger.logTaggedDebug(TAG, "getEvaluateMode");
        return 0;
    }

    public static String getExternalCacheDirPathStatic() {
        COMLogger.logTaggedDebug(TAG, "getExternalCacheDirPathStatic");
        String cachePath = "";
        Context ctx = AppHelper.getInstance().getContext();
        Context appContext = ctx.getApplicationContext();
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
                && appContext.getExternalCacheDir() != null) {
            cachePath = appContext.getExternalCacheDir().getAbsolutePath() + File.separatorChar;
        }

        if (TextUtils.isEmpty(cachePath)) {
            cachePath = appContext.getCacheDir().getAbsolutePath() + File.separatorChar;
        }

        return cachePath;
    }

    public static void getFailedOrdersByPlatStatic() {
        COMLogger.logTaggedDebug(TAG, "getFailedOrdersByPlatStatic");
        PayManagerTemplate.getFailedOrdersByPlatStatic();
    }

    public static String getFireConfigValue(final String key) {
        String result = FirebaseEventSender.getRemoteConfig(key);
        if (result == null) result = "";
        UserApp.LogD(TAG, "游戏调用，获取Firebase在线参数," + key + ":" + result);
        return result;
    }

    @android.webkit.JavascriptInterface
    public static long getFirstInstallTime() {
        COMLogger.logTaggedDebug(TAG, "getFirstInstallTime");
        return UserApp.getFirstInstallTime();
    }

    public static void getFixOrdersByPlatStatic() {
        COMLogger.logTaggedDebug(TAG, "getFixOrdersByPlatStatic");
        PayManagerTemplate.getFixOrdersByPlatStatic();
    }

    public static int getGDPRStateCodeStatic() {
        COMLogger.logTaggedDebug(TAG, "getGDPRStateCode");
        Context context = AppHelper.getInstance().getContext();
        int result = GdprHelper.getStateCode((Activity) context);
        COMLogger.logTaggedDebug(TAG, "getGDPRStateCode---result:" + result);
        return result;
    }

    public static int getGameBanHaoType() {
        UserApp.LogD(TAG, "getGameBanHaoType,游戏调用，获取是否显示“版号信息”文字按钮");
        int result = 1;
        if (!UserApp.curApp().getChannelLocal().contains("cn")) {
            UserApp.LogD(TAG, "getGameBanHaoType,非简体中文");
            result = 1;
        } else {
            int appLocal = GameActHelper.getAppLocal(); //0--国内版 1--国外版
            if (appLocal == 1) {
                UserApp.LogD(TAG, "getGameBanHaoType,非国内应用");
                result = 1;
            } else {
                String value = ConfigStore.getOnlineConfig("ShowBanhaoInGame");
                UserApp.LogD(TAG, "getGameBanHaoType,在线参数ShowBanhaoInGame：" + value);
                if (!TextUtils.isEmpty(value) && ("0").equals(value)) {
                    UserApp.LogD(TAG, "getGameBanHaoType,在线参数ShowBanhaoInGame==0,显示");
                    result = 0;
                } else {
                    result = 1;
                }
            }
        }
        return result;
    }

    public static String getGameBizDomainStatic(String gameName, String businessName) {
        COMLogger.logTaggedDebug(TAG, "getGameBizDomainStatic---gameName:" + gameName + ",businessName:" + businessName);
        String currentBusinessName = businessName;
        if (businessName.isEmpty()) {
            currentBusinessName = "default";
        }
        String result = DomainConfigManager.getInstance().getGameBizDomain(gameName, currentBusinessName);
        COMLogger.logTaggedDebug(TAG, "getGameBizDomainStatic---result:" + result);
        return result;
    }

    public static String getGameBizIpStatic(String gameName, String businessName) {
        COMLogger.logTaggedDebug(TAG, "getGameBizIpStatic---gameName:" + gameName + ",businessName:" + businessName);
        String currentBusinessName = businessName;
        if (businessName.isEmpty()) {
            currentBusinessName = "default";
        }
        String result = DomainConfigManager.getInstance().getGameBizIp(gameName, currentBusinessName);
        COMLogger.logTaggedDebug(TAG, "getGameBizIpStatic---result:" + result);
        return result;
    }

    public static String getGameCDNDomainStatic(String gameName) {
        COMLogger.logTaggedDebug(TAG, "getGameCDNDomainStatic---key:" + gameName);
        String result = DomainConfigManager.getInstance().getGameCdnDomain(gameName);
        if (TextUtils.isEmpty(result)) {//默认返回APP公用CDN域名
            result = DomainConfigManager.getInstance().getCdnDomain();
            COMLogger.logTaggedDebug(TAG, "getDefaultGameCDNDomain---result:" + result);
        }
        COMLogger.logTaggedDebug(TAG, "getGameCDNDomainStatic---result:" + result);
        return result;
    }

    public static int getGameHomePageEngineStatic() {
        COMLogger.logTaggedDebug(TAG, "getGameHomePageEngineStatic");
        int result = 1;
        if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
            result = 0;
        } else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
            result = 1;
        }
        return result;
    }

    public static int getGameMusicSwitch() {
        int value = GameActHelper.getGameUserDefalutIntValue(UserApp.curApp(), "TagMusic", 1);
        UserApp.LogD(TAG, "平台获取游戏背景音乐开关:" + value);
        return value;
    }

    public static String getGameNetGroup() {
        COMLogger.logTaggedDebug(TAG, "getGameNetGroup");
        String group = DomainConfigManager.getInstance().getGroup();
        COMLogger.logTaggedDebug(TAG, "getGameNetGroup---result:" + group);
        return group;
    }

    public static int getGameSoundSwitch() {
        int value = GameActHelper.getGameUserDefalutIntValue(UserApp.curApp(), "TagSound", 1);
        UserApp.LogD(TAG, "平台获取游戏音效开关:" + value);
        return value;
    }

    /**
     * 获取游戏资源路径
     */
    public static String getGameSourcePath() {
        COMLogger.logTaggedDebug(TAG, "getGameSourcePath");
        String sRoot = "";
        try {
            File f;
            if (GameActHelper.isAvailable()) {
                f = new File(UserApp.curApp().getExternalFilesDir("GAME").getPath());
            } else {
                f = new File(UserApp.curApp().getFilesDir().getPath() + "/GAME");
            }
            if (!f.exists()) {
                f.mkdir();
            }
            sRoot = f.getPath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sRoot;
    }

    public static boolean getGameUserDefalutBooleanValue(Context context, String name, boolean defValue) {
        COMLogger.logTaggedDebug(TAG, "getGameUserDefalutBooleanValue");
        return SharedPrefHelper.getInstance(context).getBoolean(name, defValue);
    }

    public static int getGameUserDefalutIntValue(Context context, String name, int defValue) {
        COMLogger.logTaggedDebug(TAG, "getGameUserDefalutIntValue");
        return SharedPrefHelper.getInstance(context).getInt(name, defValue);
    }

    public static String getGameUserDefalutStringValue(Context context, String name, String defValue) {
        COMLogger.logTaggedDebug(TAG, "getGameUserDefalutStringValue");
        return SharedPrefHelper.getInstance(context).getString(name, defValue);
    }

    public static String getGlobeIntent() {
        UserApp.LogD(TAG, "getGlobeIntent");
        return BaseHelper.getGlobeIntent();
    }

    public static long getGoogleAssetDownloadSize(String moduleName) {
        long downLoadSize = GoogleAssetHelper.getDownloadSize(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetDownloadSize---moduleName:" + moduleName + "---downLoadSize:" + downLoadSize);
        return downLoadSize;
    }

    public static String getGoogleAssetPath(String moduleName) {
        UserApp.LogD(TAG, "getGoogleAssetPath---moduleName:" + moduleName);
        String path = GoogleAssetHelper.getAssetPath(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetPath---moduleName:" + moduleName + "---path:" + path);
        return path;
    }

    public static long getGoogleAssetTotalSize(String moduleName) {
        long totalSize = GoogleAssetHelper.getTotalSize(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetTotalSize---moduleName:" + moduleName + "---totalSize:" + totalSize);
        return totalSize;
    }

    public static int getHuTuiEnableStatic() {
        COMLogger.logTaggedDebug(TAG, "getHuTuiEnableStatic");
        String channel = UserApp.getAppChannelStatic();
        if (TextUtils.isEmpty(channel)) {
            return 0;
        }
        if (channel.contains("oppo") && ConstantReader.getAdsBoolean("supportHuTui", false)) {
            return 1;
        } else {
            return 0;
        }
    }

    @android.webkit.JavascriptInterface
    public static String getIMEI() {
        COMLogger.logTaggedDebug(TAG, "getIMEI");
        return UserApp.getIMEI();
    }

    @android.webkit.JavascriptInterface
    public static String getIMSI() {
        COMLogger.logTaggedDebug(TAG, "getIMSI");
        return UserApp.getIMSI();
    }

    @android.webkit.JavascriptInterface
    public static String getInstallVersion() {
        COMLogger.logTaggedDebug(TAG, "getInstallVersion");
        String verName = UserApp.getSharePrefParamValue(UserApp.curApp(),SP_KEY_INSTALL_VERSION_NAME,"");
        if (TextUtils.isEmpty(verName)) verName = getVersionName();
        return verName;
    }

    public static int getKeyboardHeightStatic() {
        COMLogger.logTaggedDebug(TAG, "getKeyboardHeightStatic");
        return UserApp.curApp().getSharePrefParamIntValue("KeyboardHeight", 0);
    }

    public static int getLastGoBackDuStatic() {
        UserApp.LogD("游戏调用获取最近一次应用在后台的时长");
        return UserApp.curApp().getLastGoBackDu();
    }

    public static int getLikeType() {
        COMLogger.logTaggedDebug(TAG, "getLikeType");
        int value = ConstantReader.getAdsInt("GooglePlayLikeType", 0);
        return value;
    }

    public static String getLocalIpAddress() {
        COMLogger.logTaggedDebug(TAG, "getLocalIpAddress");
        String lib = CommonUtil.getLibVersion();
        return lib;
    }

    @android.webkit.JavascriptInterface
    public static String getLocalMacAddress() {
        COMLogger.logTaggedDebug(TAG, "getLocalMacAddress");
        return UserApp.getLocalMacAddress(UserApp.curApp());
    }

    /**
     * 语言--国家id
     */
    @android.webkit.JavascriptInterface
    public static int getLocaleCountryCode() {
        COMLogger.logTaggedDebug(TAG, "getLocaleCountryCode");
        int countryCode = LocaleUtils.getInstance().getCountryCode(UserApp.curApp());
        return countryCode;
    }

    /**
     * 语言--语言id
     */
    @android.webkit.JavascriptInterface
    public static int getLocaleLanguageCode() {
        COMLogger.logTaggedDebug(TAG, "getLocaleLanguageCode");
        int scriptCode = LocaleUtils.getInstance().getScriptCode(UserApp.curApp());
        return scriptCode;
    }

    @android.webkit.JavascriptInterface
    public static String getLocaleLanguageString() {
        COMLogger.logTaggedDebug(TAG, "getLocaleLanguageString");
        String tag = LocaleUtils.getInstance().getLocaleTag(UserApp.curApp());
        return tag;
    }

    @android.webkit.JavascriptInterface
    public static String getLocaleOnlyLanguage() {
        COMLogger.logTaggedDebug(TAG, "getLocaleOnlyLanguage");
        String language3 = LocaleUtils.getInstance().getLanguage3(UserApp.curApp());
        return language3;
    }

    public static void getLocationByIpStatic() {
        COMLogger.logTaggedDebug(TAG, "getLocationByIpStatic");
        LocationHelper.getInstance().requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onSuccess(String result) {
                COMLogger.logTaggedDebug(TAG, "onSuccess---location:" + result);
                GameCallbackBridge.sendLocationResult("1", result);
            }

            @Override
            public void onFail(String msg) {
                COMLogger.logTaggedDebug(TAG, "onFail---msg:" + msg);
                GameCallbackBridge.sendLocationResult("0", msg);
            }
        });
    }

    @Deprecated
    public static void getLocationStatic() {
        COMLogger.logErrorTagged(TAG, "getLocationStatic---:" + "This method has been revoked");
        GameCallbackBridge.sendLocation(-1, "", "", "", "", 0d, 0d);
    }

    public static String getMacAdress() {
        COMLogger.logTaggedDebug(TAG, "getMacAdress");
        Context ctx = AppHelper.getInstance().getContext();
        String mac = UserApp.getLocalMacAddress(ctx);
        return mac;
    }

    public static String getMainGameNameStatic() {
        return StatisticFilter.getInstance().getMainGameName();
    }

}
