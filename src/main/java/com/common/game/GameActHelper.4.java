package com.common.game;

import app.context.AppHelper;
import app.context.ConstantReader;
import app.onlineconfig.ConfigStore;
import app.onlineconfig.OnlineConfigManager;
import app.network.NetworkUtils;
import app.util.AppInfoProvider;
import app.util.BrightnessUtil;
import app.util.CipherUtil;
import app.util.COMLogger;
import app.util.CommonUtil;
import app.util.NotchScreenHelper;
import app.util.PriceFormatter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.DevicesUtils;
import com.common.route.givengift.callback.GetGivenGiftCallback;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import addon.EligibleAgeDialog;
import addon.GiftOrderHelper;
import addon.MessageHelper;
import bridge.GameCallbackBridge;
import holder.ActivityHolder;
import permission.PermissionHelper;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseHelper {

    public static final String TAG = "COM-" + GameActHelper.class.getName();
    public static int orientation = 1;
    private static boolean getOnlineOsCountryCodeIng = false;

    public static String getMarketShareUrl() {
        COMLogger.logTaggedDebug(TAG, "getMarketShareUrl");
        UserApp curApp = UserApp.curApp();
        String str = "";
        if (curApp == null) {
            return str;
        }
        String shareUrl = ConfigStore.getOnlineConfig("ShareUrl");
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = ConstantReader.getAdsString("ShareUrl", null);
        }
        if (TextUtils.isEmpty(shareUrl)) {
            if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                try {
                    shareUrl = new String(CipherUtil.decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
                } catch (Exception e) {
                    e.printStackTrace();
                    shareUrl = "";
                }
                shareUrl += UserApp.curApp().getPackageName();
            } else {
                try {
                    shareUrl = new String(CipherUtil.decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
                } catch (Exception e) {
                    e.printStackTrace();
                    shareUrl = "";
                }
                shareUrl += UserApp.curApp().getPackageName();
            }
        }
        UserApp.LogD(TAG, "游戏调用获取分享URL" + shareUrl);
        return shareUrl;
    }

    @Deprecated
    public static int getMarketTypeStatic() {
        COMLogger.logErrorTagged(TAG, "getMarketTypeStatic deprecated");
        return 0;
    }

    public static byte[] getMessageStatic(int len) {
        COMLogger.logTaggedDebug(TAG, "getMessageStatic length = " + len);
        return MessageHelper.getMessage(len);
    }

    public static String getMode() {
        UserApp.LogD(TAG, "getMode");
        return UserApp.getMode();
    }

    @JavascriptInterface
    public static String getNetworkTypeStatic() {
        COMLogger.logTaggedDebug(TAG, "getNetworkTypeStatic");
        return NetworkUtils.getNetworkType((Activity) AppHelper.getInstance().getContext());
    }

    public static int getNetworkingStateStatic() {
        int i = 1;
        COMLogger.logTaggedDebug(TAG, "getNetworkingStateStatic");
        if (!NetworkUtils.isNetworkConnected(AppHelper.getInstance().getContext())) {
            i = 0;
        }
        return i;
    }

    public static int getNotchHeightStatic() {
        UserApp.LogD(TAG, "getNotchHeightStatic");
        int notchHeight = NotchScreenHelper.getInstance(AppHelper.getInstance().getContext()).getNotchHeight();
        UserApp.LogD(TAG, "游戏调用，获取刘海屏高度:" + notchHeight);
        int adsInt = ConstantReader.getAdsInt("StatusBarStatus", 0);
        if (adsInt == 1) {
            UserApp.LogD(TAG, "statusBarStatus:" + adsInt);
            int statusBarHeight = BaseHelper.getStatusBarHeight(AppHelper.getInstance().getContext());
            UserApp.LogD(TAG, "statusBarHeight:" + statusBarHeight);
            if (notchHeight > 0) {
                notchHeight = Math.max(statusBarHeight, notchHeight);
            }
        }
        UserApp.LogD(TAG, "游戏调用，获取最终刘海屏高度:" + notchHeight);
        return notchHeight;
    }

    public static String getNotchInfoStatic() {
        COMLogger.logTaggedDebug(TAG, "getNotchInfoStatic");
        String notchInfo = NotchScreenHelper.getInstance(AppHelper.getInstance().getContext()).getNotchInfo();
        COMLogger.logTaggedDebug(TAG, "getNotchInfoStatic---result:" + notchInfo);
        return notchInfo;
    }

    public static String getOnlineConfigParams(String str) {
        COMLogger.logTaggedDebug(TAG, "getOnlineConfigParams param = " + str);
        OnlineConfigManager.getInstance().triggerCallback(str);
        return BaseHelper.getOnlineConfigParams(str);
    }

    public static String getOnlineConfigParamsByAppVer(String str) {
        COMLogger.logTaggedDebug(TAG, "getOnlineConfigParamsByAppVer param = " + str);
        OnlineConfigManager.getInstance().triggerCallback(str);
        return BaseHelper.getOnlineConfigParamsByAppVer(str);
    }

    public static void getOnlineOsCountryCode() {
        COMLogger.logTaggedDebug(TAG, "getOnlineOsCountryCode");
        if (!getOnlineOsCountryCodeIng) {
            DevicesUtils.fetchOnlineCountryCode(new DevicesUtils.CountryCodeCallback() {
                @Override
                public void onCountryCode(String result) {
                    COMLogger.logTaggedDebug(TAG, "getOnlineOsCountryCode---onIsoCountryCodeResult---result:" + result);
                    GameCallbackBridge.onOnlineCountryCode(result);
                    getOnlineOsCountryCodeIng = false;
                }
            });
        }
        getOnlineOsCountryCodeIng = true;
    }

    public static String getOnlineParamHashCode() {
        //获取在线参数的hashcode
        String paramHashCode = ConfigStore.getParamHashCode();
        COMLogger.logTaggedDebug(TAG, "getOnlineParamHashCode = " + paramHashCode);
        return paramHashCode;
    }

    @JavascriptInterface
    public static String getOsCountryCode() {
        COMLogger.logTaggedDebug(TAG, "getOsCountryCode");
        return UserApp.getOsCountryCode(UserApp.curApp());
    }

    @JavascriptInterface
    @Deprecated
    public static String getOsLanguage() {
        COMLogger.logTaggedDebug(TAG, "getOsLanguage");
        return UserApp.getOsLanguage(UserApp.curApp());
    }

    public static String getOsVersion() {
        UserApp.LogD(TAG, "getOsVersion");
        return UserApp.getOsVersion();
    }

    @JavascriptInterface
    public static String getPackageName() {
        COMLogger.logTaggedDebug(TAG, "getPackageName");
        return UserApp.curApp().getPackageName();
    }

    public static int getPayStatusStatic() {
        COMLogger.logTaggedDebug(TAG, "getPayStatusStatic");
        return PayManagerTemplate.getPayStatusStatic();
    }

    public static String getPayVarStatic() {
        COMLogger.logTaggedDebug(TAG, "getPayVarStatic");
        return PayManagerTemplate.getPayVarStatic();
    }

    @JavascriptInterface
    public static String getPhoneInfo() {
        COMLogger.logTaggedDebug(TAG, "getPhoneInfo");
        return UserApp.getPhoneInfo();
    }

    public static int getPhotoCameraAuthorizationStateStatic(int type) {
        COMLogger.logTaggedDebug(TAG, "getPhotoCameraAuthorizationStateStatic---type" + type);
        int result = 0;
        Activity act = ActivityHolder.getInstance().getGameAct().getAct();
        //获取相册权限
        if (type == 1) {
            result = PermissionHelper.hasPhotoPermission(act, 9911) ? 1 : 0;
            //获取相机权限
        } else if (type == 2) {
            result = PermissionHelper.hasCameraPermission(act, 9912) ? 1 : 0;
        }

        COMLogger.logTaggedDebug(TAG, "getPhotoCameraAuthorizationStateStatic---result:" + result);

        return result;
    }

    public static String getPlatKeyStatic() {
        COMLogger.logTaggedDebug(TAG, "getPlatKeyStatic");
        return PayManagerTemplate.getPlatKeyStatic();
    }

    public static String getPolicyUrl(Context context) {
        COMLogger.logTaggedDebug(TAG, "getPolicyUrl");

        String onlineConfigParams = BaseHelper.getOnlineConfigParams(context, "PolicyUrl");
        if (TextUtils.isEmpty(onlineConfigParams)) {
            if ("zh_CN".equals(UserApp.getAppLanguage(context))) {
                onlineConfigParams = "https://policy.example:8612/app/xieyi/common/index_cn.html";
            } else {
                onlineConfigParams = "https://policy.example:8612/app/xieyi/common/index_en.html";
            }
        }
        return onlineConfigParams;
    }

    public static String getPreviousVersion() {
        COMLogger.logTaggedDebug(TAG, "getPreviousVersion");
        String versionName = UserApp.getVersionName(UserApp.curApp());
        String previousVersion = UserApp.curApp().getSharePrefParamValue("previVerSp", "");
        String lastVersion = UserApp.curApp().getSharePrefParamValue("lastVerSp", "");
        if (TextUtils.isEmpty(lastVersion)) {
            lastVersion = versionName;
            UserApp.curApp().setSharePrefParamValue("lastVerSp", versionName);
        }
        if (!lastVersion.equals(versionName)) {
            previousVersion = lastVersion;
            UserApp.curApp().setSharePrefParamValue("previVerSp", lastVersion);
            UserApp.curApp().setSharePrefParamValue("lastVerSp", versionName);
        }
        UserApp.LogD("获取上一版本号getPreviousVersion:" + previousVersion);
        return previousVersion;
    }

    @Deprecated
    public static String getPrivacyPolicyUrlStatic() {
        COMLogger.logTaggedDebug(TAG, "getPrivacyPolicyUrlStatic");
        if (UserApp.getAppChannelStatic().contains("google")) {
            return ConstantReader.getAdsString("PrivacyPolicyUrl", "");
        }
        UserApp.LogD("PrivacyPolicyUrl");
        return "file:///android_asset/privacy.html";
    }

    public static String getProductInfoStatic(String str) {
        COMLogger.logTaggedDebug(TAG, "getProductInfoStatic---sku:" + str);
        return PayManagerTemplate.getProductInfoStatic(str);
    }

    public static String getProductNameStatic(String str) {
        COMLogger.logTaggedDebug(TAG, "getProductNameStatic---productID:" + str);
        return PayManagerTemplate.getProductNameStatic(str);
    }

    @JavascriptInterface
    public static int getPublishCountryCode() {
        COMLogger.logTaggedDebug(TAG, "getPublishCountryCode");
        return GameActHelper.getAppLocal();
    }

    /**
     * 赠送礼包信息查询
     */
    public static void getQryGivenGiftStatic() {
        COMLogger.logTaggedDebug(TAG, "getQryGivenGiftStatic");
        GiftOrderHelper.queryGivenGift(new GetGivenGiftCallback() {
            @Override
            public void onGivenGiftCallback(List<Map<String, String>> result) {
                COMLogger.logTaggedDebug(TAG, "getQryGivenGift result = " + result);
                GameCallbackBridge.onGivenGiftResult(result);
            }
        });
    }

    public static void getRefundProductStatic() {
        COMLogger.logTaggedDebug(TAG, "getRefundProductStatic");
        PayManagerTemplate.getRefundProductStatic();
    }

    public static int getRemoveAdsState() {
        COMLogger.logTaggedDebug(TAG, "getRemoveAdsState");
        return AdsManagerHelper.getInstance().getRemoveAdsState();
    }

    public static int getRemoveVideoAdsState() {
        UserApp.LogD(TAG, "getRemoveVideoAdsState");
        return AdsManagerHelper.getInstance().getRemoveVideoAds();
    }

    public static int getSDAvailableSizeStatic() {
        COMLogger.logTaggedDebug(TAG, "getSDAvailableSizeStatic");
        int i;
        if (isAvailable()) {
            File externalFilesDir = UserApp.curApp().getExternalFilesDir(null);
            if (externalFilesDir != null) {
                i = getAvailableSize(externalFilesDir.getPath());
            } else {
                i = 0;
            }
            return i;
        }
        return getAvailableSize(Environment.getDataDirectory().getPath());
    }

    public static int getScreenBrightness() {
        COMLogger.logTaggedDebug(TAG, "getScreenBrightness");
        if (AppHelper.getInstance().getContext() == null) {
            return 50;
        }
        return BrightnessUtil.getBrightnessPercent((Activity) AppHelper.getInstance().getContext());
    }

    public static int getScreenHeight() {
        COMLogger.logTaggedDebug(TAG, "getScreenHeight");
        Activity context = (Activity) AppHelper.getInstance().getContext();
        int screenHeight = BaseHelper.getScreenHeight(context);
        MainGameAct act = (MainGameAct) ActivityHolder.getInstance().getGameAct();
        if (context == ActivityHolder.getInstance().getGameAct().getAct()) {
            if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
                int width = act.getGameGLSurfaceView().getWidth();
                int height = act.getGameGLSurfaceView().getHeight();
                if (width == 0 || height == 0) {
                } else {
                    if (orientation == 2) {
                        screenHeight = height < width ? height : width;
                    } else {
                        screenHeight = height > width ? height : width;
                    }
                }
                UserApp.LogD("GameActHelper getC2dxGameWidth:" + screenHeight);
            } else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
                int width = act.getU3dFrameLayout().getWidth();
                int height = act.getU3dFrameLayout().getHeight();

                if (width == 0 || height == 0) {
                } else {
                    if (orientation == 2) {
                        screenHeight = height < width ? height : width;
                    } else {
                        screenHeight = height > width ? height : width;
                    }
                }
                UserApp.LogD("GameActHelper getU3dGameWidth:" + screenHeight);
            }
        }
        return screenHeight;
    }

    public static int getScreenWidth() {
        COMLogger.logTaggedDebug(TAG, "getScreenWidth");
        Activity context = (Activity) AppHelper.getInstance().getContext();
        int screenWidth = BaseHelper.getScreenWidth(context);
        MainGameAct act = (MainGameAct) ActivityHolder.getInstance().getGameAct();
        if (context == ActivityHolder.getInstance().getGameAct().getAct()) {
            if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
                int width = act.getGameGLSurfaceView().getWidth();
                int height = act.getGameGLSurfaceView().getHeight();
                if (width == 0 || height == 0) {
                } else {
                    if (orientation == 2) {
                        screenWidth = height > width ? height : width;
                    } else {
                        screenWidth = height < width ? height : width;
                    }
                }
                UserApp.LogD("GameActHelper getC2dxGameWidth:" + screenWidth);
            } else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
                int width = act.getU3dFrameLayout().getWidth();
                int height = act.getU3dFrameLayout().getHeight();
                if (width == 0 || height == 0) {
                } else {
                    if (orientation == 2) {
                        screenWidth = height > width ? height : width;
                    } else {
                        screenWidth = height < width ? height : width;
                    }
                }
                UserApp.LogD("GameActHelper getU3dGameWidth:" + screenWidth);
            }
        }
        return screenWidth;
    }

    public static int getServerStatusStatic(String str) {
        COMLogger.logTaggedDebug(TAG, "getServerStatusStatic---orderID:" + str);
        return PayManagerTemplate.getServerStatusStatic(str);
    }

    public static long getServerTimeByServerTimeZoneStatic() {
        long serverTime = ConfigStore.getServerTime();
        String serverTimeZone = ConfigStore.getInstance().getServerTimeZone();//服务器时区
        UserApp.LogD(TAG, "serverTime:" + serverTime + ",serverTimeZone:" + serverTimeZone);
        String timeZone = "+00:00";
        if (serverTimeZone == null || serverTime == 0) {
            serverTime = 0;
        } else {
            Matcher matcher = Pattern.compile("(\\+|-)\\d{2}:\\d{2}").matcher(serverTimeZone);
            if (matcher.find()) {
                timeZone = matcher.group();
                UserApp.LogD(TAG, "serverTimeZone:" + timeZone);
            } else {
                serverTime = 0;
            }
        }
        String sign = timeZone.substring(0, 1);
        String hourPart = timeZone.substring(1, 3);
        String minutePart = timeZone.substring(4);
        float gapHour = ((float) PriceFormatter.parseInt(hourPart, 0)) + (((float) PriceFormatter.parseInt(minutePart, 0)) / 60.0f);
        UserApp.LogD(TAG, "serverTimeZone:" + timeZone + ",gapHour:" + gapHour);
        if ("+".equals(sign)) {
            serverTime += (long) (60.0f * gapHour * 60.0f * 1000.0f);
        } else if ("-".equals(sign)) {
            serverTime -= (long) (gapHour * 60.0f * 60.0f * 1000.0f);
        }
        COMLogger.logTaggedDebug(TAG, "getServerTimeByServerTimeZoneStatic---serverTime:" + serverTime);
        return serverTime;
    }

    public static long getServerTimeStatic() {
        COMLogger.logTaggedDebug(TAG, "getServerTimeStatic");
        return CommonUtil.getInstallTime();
    }

    public static float getServerTimeZoneFloatStatic() {
        String serverTimeZone = ConfigStore.getInstance().getServerTimeZone();
        UserApp.LogD(TAG, "getServerTimeZoneFloatStatic---serverTimeZone:" + serverTimeZone);

        String replace = "+00:00";
        if (serverTimeZone != null) {
            Matcher matcher = Pattern.compile("(\\+|-)\\d{2}:\\d{2}").matcher(serverTimeZone);
            if (matcher.find()) {
                replace = matcher.group();
                UserApp.LogD(TAG, "serverTimeZone:" + replace);
            } else {
                replace = "+00:00";
            }
        }
        String sign = replace.substring(0, 1);
        String hourPart = replace.substring(1, 3);
        String minutePart = replace.substring(4);
        //变成float
        float gapHour = ((float) PriceFormatter.parseInt(hourPart, 0)) + (((float) PriceFormatter.parseInt(minutePart, 0)) / 60.0f);
        if ("-".equals(sign)) {
            gapHour = gapHour * (-1.0f);
        }
        UserApp.LogD(TAG, "getServerTimeZoneFloatStatic---gapHour:" + gapHour);
        return gapHour;
    }

    public static int getServerTimeZoneStatic() {
        //获取服务器时区
        COMLogger.logTaggedDebug(TAG, "getServerTimeZoneStatic");
        String sdkVersion = CommonUtil.getSdkVersion();
        if (!TextUtils.isEmpty(sdkVersion)) {
            return PriceFormatter.parseInt(sdkVersion.replace("+", ""), 99);
        }
        return 99;
    }

    public static int getShareMode() {
        COMLogger.logTaggedDebug(TAG, "getShareMode");
        //获取分享模式
        int adsInt = ConstantReader.getAdsInt("ShareMode", 2);
        return adsInt != 0 ? adsInt : 2;
    }

    @JavascriptInterface
    public static String getShareUrl() {
        COMLogger.logTaggedDebug(TAG, "getShareUrl");
        UserApp curApp = UserApp.curApp();
        String str = "";
        if (curApp == null) {
            return str;
        }
        String shareUrl = ConfigStore.getOnlineConfig("ShareUrl");
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = ConstantReader.getAdsString("ShareUrl", null);
        }
        if (TextUtils.isEmpty(shareUrl)) {
            if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                try {
                    shareUrl = new String(CipherUtil.decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
                } catch (Exception e) {
                    e.printStackTrace();
                    shareUrl = "";
                }
                shareUrl += UserApp.curApp().getPackageName();
            } else {
                try {
                    shareUrl = new String(CipherUtil.decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
                } catch (Exception e) {
                    e.printStackTrace();
                    shareUrl = "";
                }
                shareUrl += UserApp.curApp().getPackageName();
            }
        }
        return shareUrl;
    }

    public static String getShiLingTiShiStatic() {
        return getShilingtishi(1);
    }

    public static String getShilingtishi(int i) {
        String str;
        COMLogger.logTaggedDebug(TAG, "getShilingtishi");
        if (!isShowUnderAgeIconStatic()) {
            str = UserApp.curApp().getResources().getString(UserApp.curApp().getResources().getIdentifier("shilingtishi", "string", UserApp.curApp().getPackageName()));
            int underAgeLimitLevel = EligibleAgeDialog.getUnderAgeLimitLevel();
            UserApp.LogD("获取适龄提示, defalutDhilingtishi" + str + ",underAgeLimitLevel:" + underAgeLimitLevel);
            if (underAgeLimitLevel != 0 && !TextUtils.isEmpty(str) && str.contains("_age_")) {
                str = str.replace("_age_", String.valueOf(underAgeLimitLevel));
            } else {
                str = "";
            }
        } else {
            str = "";
        }
        if (i == 1) {
            if (!TextUtils.isEmpty(str)) {
                str = str.replaceAll("\n", "");
            }
        }
        UserApp.LogD("获取适龄提示：" + str);
        return str;
    }

    @JavascriptInterface
    public static int getStartNum() {
        COMLogger.logTaggedDebug(TAG, "getStartNum");
        //获取启动次数
        int startCount = AppInfoProvider.getInstance().getStartCount();
        COMLogger.logTaggedDebug(TAG, "getStartNum---count:" + startCount);
        return startCount;
    }

}
