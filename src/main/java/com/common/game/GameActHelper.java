package com.common.game;

import activity.BaseActivity;
import addon.MessageHelper;
import app.context.AppChannels;
import app.context.AppHelper;
import app.context.ConstantReader;
import app.network.DomainConfigManager;
import app.network.NetworkUtils;
import app.onlineconfig.ConfigStore;
import app.onlineconfig.OnlineConfigManager;
import app.tracking.AppsFlyerManager;
import app.tracking.ErrorReporter;
import app.tracking.FirebaseEventSender;
import app.tracking.NdStatisticHelper;
import app.tracking.StatisticFilter;
import app.util.AppInfoProvider;
import app.util.BrightnessUtil;
import app.util.COMLogger;
import app.util.ChannelUtil;
import app.util.CipherUtil;
import app.util.CommonUtil;
import app.util.DeviceChecker;
import app.util.DevicePerformance;
import app.util.EventTracker;
import app.util.FileUtils;
import app.util.NotchScreenHelper;
import app.util.PriceFormatter;
import app.util.ToastHelper;
import app.util.VersionUtils;
import auth.LoginCallback;
import bridge.GameCallbackBridge;
import bridge.MiniGameLaunchCallback;
import bridge.SoundEffectManager;
import certification.CertificationHelper;
import cloud.CloudArchiveApi;
import consent.PrivacyGate;
import feature.AccountLogoutHelper;
import feature.EcpmManager;
import feature.EligibleAgeDialog;
import feature.GiftOrderHelper;
import feature.GoogleAssetDownloader;
import feature.InGameActivityInitializer;
import feature.InGameContextInitializer;
import feature.LoginOffSuccessHelper;
import feature.PrivacyRecallHelper;
import feature.SdkInitCallbacks;
import feature.SensitiveInfoChecker;
import feature.ShareHelper;
import feature.VersionInfoHelper;
import fileselector.FileSelector;
import helper.UpdateDialogHelper;
import holder.ActivityHolder;
import inappmessage.InAppMessageHelper;
import location.LocationHelper;
import onlineparam.OnlineParamStatus;
import perf.PrefTracer;
import permission.NotificationPermissionHelper;
import permission.PermissionUtil;
import photo.PermissionCallback;
import photo.PermissionHelper;
import photo.PickCallback;
import privacy.GdprHelper;
import ranklist.RanklistApi;
import redeem.RedeemApi;
import request.RequestDispatcher;
import resource.ResourceUtils;
import sdk.ServerLoginHelper;
import sdkhelper.AgeManager;
import sdkhelper.AndroidIdProvider;
import sdkhelper.FeedbackLogStore;
import sdkhelper.LocalNotifyManager;
import service.FeedbackHelper;
import service.LoginManager;
import service.NewIconAdsManager;
import support.ZipDownloadManager;
import tools.QrCodeHelper;
import trace.StartupTrace;
import util.AppInfoPageConfig;
import util.AreaCodeHelper;
import util.FileCopyHelper;
import util.GameUserDefaults;
import util.RegionUtil;
import utils.PageTimer;
import zip.UnzipCallback;
import zip.ZipHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.login.LoginHelper;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.MarketUtils;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.route.certification.CertificationResultCallback;
import com.common.route.givengift.callback.GetGivenGiftCallback;
import com.common.route.other.GoogleAssetDownloadCallBack;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.redeem.RedeemCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;
import com.common.third.manager.InAppReview;
import com.google.gson.Gson;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 游戏API
 *
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseHelper {
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    /**
     * Assigned only in initGame. Every effect, volume and audio-focus method dereferences it
     * directly, so initGame has to run before any of them, including end().
     */
    private static SoundEffectManager sC2dSound;//音效管理器
    /**
     * Becomes true in gameFirstSenceLoadEnd, startGameForH5Static and u3DGameStart and is never
     * reset. gameFirstSenceLoadEnd returns early once it is set, and u3DGameStart reads it to
     * decide whether to run the startup work. isGameFirstScenceLoadEnd reports it to the game.
     */
    private static boolean isFirstSenceLoadEnd = false;
    /**
     * Holds 1 for portrait and 2 for landscape. changeOrientation writes these codes, and
     * initOrientation copies Configuration.orientation, whose portrait and landscape constants
     * have the same values. getScreenWidth and getScreenHeight treat 2 as landscape and any other
     * value as portrait.
     */
    public static int orientation = 1;//设置横竖屏

    /**
     * Appended to the error log of the methods that reply with a fixed failure instead of doing
     * work.
     */
    private static final String METHOD_REVOKE_HINT = "This method has been revoked";

    /**
     * An empty tag sends only the text to the single-argument logger. The tag must not be null,
     * because isEmpty is called on it before any other check.
     */
    public static void LogD(String orgtxt, String logtxt) {
        if (orgtxt.isEmpty()) {
            UserApp.LogD(logtxt);
        } else {
            UserApp.LogD(orgtxt, logtxt);
        }

    }

    /**
     * Returns true by default. Only when isControlInsterAndBidAds is on does the answer depend on
     * the default interstitial: true only if it is neither ready nor currently showing. For
     * example, control on with isReady=true and isShow=false gives result false, so the big feed
     * ad is not shown over a pending interstitial.
     */
    public static boolean ShowGameOverBigAdsStatic() {
        boolean isControlInsterAndBid = isControlInsterAndBidAds();
        boolean result = true;
        if (isControlInsterAndBid) {
            boolean isReady = AdsManagerHelper.getInstance().interstitialIsReady("", "0");
            boolean isShow = AdsManagerHelper.getInstance().interstitialIsShow();
            result = !isReady && !isShow;
            UserApp.LogD(TAG, "游戏调用，{isReady:" + isReady + ", isShow:" + isShow + "}");
        }
        UserApp.LogD(TAG, "游戏调用，判断是否要展示结束界面信息流大图广告, return:" + result);
        return result;
    }

    /**
     * Set the first time vibrateStatic finds the VIBRATE permission missing, so the warning toast
     * appears at most once per process while later calls return silently.
     */
    private static boolean vibrateCheck = false;

    /**
     * Set by setDelayInitThirtySDK, cleared by delayInitThirtySDK just before it asks the activity
     * to run the deferred initialisation, and read through getDelayInitThirtySDK.
     */
    private static boolean delayelayInitThirtySDK = false;// 是否开启延时（第三方）初始化

    /**
     * Shared-preference key for the version name recorded on first launch.
     * checkAndSaveFirstInstallVersion writes it once; getInstallVersion and isInstallVersion read
     * it.
     */
    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";
    /**
     * Shared-preference key for the version code recorded on first launch, written once by
     * checkAndSaveFirstInstallVersion as a decimal string.
     */
    public static String SP_KEY_INSTALL_VERSION_CODE = "InsVerCode";
    /**
     * Shared-preference key for the launch counter that saveStartNum increments. The value is
     * stored as a decimal string.
     */
    public static String SP_KEY_START_COUNT = "StartCount";

    /**
     * In-flight marker for getOnlineOsCountryCode. It is set after a lookup is issued and cleared
     * inside its callback, so calls made while a lookup is pending do not start another one.
     */
    private static boolean getOnlineOsCountryCodeIng = false;
    /**
     * The array index is the language code returned by getSystemLanguage, so the order is part of
     * the contract with the game. For example, ZH_CN is 1, ES_MX is 7, NO is 15 and ID is 22.
     * Inserting or reordering entries changes the codes the game receives.
     */
    public static String[] SYS_LANGUAGE = {"EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX", "AF", "RU", "KO", "JA",
            "HU", "PT", "AR", "NO", "PL", "TR", "UK", "RO", "BG", "HI", "ID", "VI", "BD", "MS_MY"};
    /** 请求评论的次数 */
    private int m_ReputationReqTimes = -1;
    /** 显示提示框的次数 */
    private int m_ReputationShowTimes = -1;
    /** 推荐显示日期的时间 */
    private long m_ReputationShowTime = -1L;
    /** 推荐评论 Dialog */
    private Dialog qDialog = null;

    /**
     * Ignores the code, logs the revoked hint and immediately replies through GameCallbackBridge
     * with status "-1" and an empty payload, so a caller waiting for a result still gets one.
     */
    @Deprecated
    public static void ExchangeCodeVerifyStatic(String code) {
        COMLogger.logErrorTagged(TAG, "ExchangeCodeVerifyStatic---:" + METHOD_REVOKE_HINT);
        GameCallbackBridge.onExchangeCodeVerify("-1", "");
    }

    /**
     * Replies "-1" with an empty payload at once. The log text reuses the verify method's name, so
     * both entry points log the same tag text.
     */
    @Deprecated
    public static void ExchangeCodeConfirmStatic(String state) {
        COMLogger.logErrorTagged(TAG, "ExchangeCodeVerifyStatic---:" + METHOD_REVOKE_HINT);
        GameCallbackBridge.onExchangeCodeConfirm("-1", "");
    }


    /**
     * Returns true when either source marks a test run: the marker directory or the packaged
     * IsPocoTest constant. The directory is looked up as APP_TOOLS/<appKey>_pocoTest on external
     * storage, so an app key of "abc" checks for APP_TOOLS/abc_pocoTest.
     */
    public static boolean IsPocoTestStatic() {
        COMLogger.logTaggedDebug(TAG, "IsPocoTestStatic");
        String app_key = CommonUtil.getAppKey(AppChannels.appType.name, UserApp.curApp());
        String ext = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator;
        String pocoTestPath = ext + app_key + "_pocoTest";
        File dir = new File(pocoTestPath);
        boolean fileResult = dir.exists();
        boolean localResult = ConstantReader.getAdsBoolean("IsPocoTest", false);
        boolean result = fileResult || localResult;
        COMLogger.logTaggedDebug(TAG, "IsPocoTestStatic---fileResult:" + fileResult + ",localResult:" + localResult + ",result:" + result);
        return result;
    }

    /**
     * Forwards the activity resume to an optional statistics library, and only when the BDAPPKEY
     * meta value is non-empty.
     */
    public static void baiduStatisticsOnResume(MainGameAct mainGameAct) {
        COMLogger.logTaggedDebug(TAG, "baiduStatisticsOnResume");
        if (!UserApp.getAndroidValueStatic("BDAPPKEY").equals("") && UserApp.getAndroidValueStatic("BDAPPKEY").length() > 0) {
            try {

                // The class and method are looked up by name at run time, so the app runs without
                // the library present. A missing class, missing method or invocation failure all
                // end in the catch and only log.
                Class<?> StatService = Class.forName("com.baidu.mobstat.StatService");
                Method onResume = StatService.getMethod("onResume", Context.class);
                onResume.invoke(StatService.newInstance(), mainGameAct);//activit是激活的Activity
            } catch (Exception e) {
                UserApp.LogD(TAG, "Baidu Stat onResume Failed");
            }
        }
    }

    /**
     * Mirror of baiduStatisticsOnResume for pause. The same BDAPPKEY gate applies, and the same
     * reflective lookup means any failure is only logged.
     */
    public static void baiduStatisticsOnPause(MainGameAct mainGameAct) {
        COMLogger.logTaggedDebug(TAG, "baiduStatisticsOnPause");
        if (!UserApp.getAndroidValueStatic("BDAPPKEY").equals("") && UserApp.getAndroidValueStatic("BDAPPKEY").length() > 0) {
            try {

                Class<?> StatService = Class.forName("com.baidu.mobstat.StatService");
                Method onPause = StatService.getMethod("onPause", Context.class);
                onPause.invoke(StatService.newInstance(), mainGameAct);//activit是激活的Activity
            } catch (Exception e) {
                UserApp.LogD(TAG, "Baidu Stat onPause Failed");
            }
        }
    }

    /**
     * Payment calls in this file are thin pass-throughs: PayManagerTemplate owns order state and
     * the value it returns here goes back to the game unchanged.
     */
    public static String buyProductStatic(String sku) {
        COMLogger.logTaggedDebug(TAG, "buyProductStatic productID = " + sku);
        return PayManagerTemplate.buyProductStatic(sku);
    }

    public static void buySuccessCallBackFormUserStatic(String dataarr) {
        COMLogger.logTaggedDebug(TAG, "buySuccessCallBackFormUserStatic");
        PayManagerTemplate.buySuccessCallBackFormUserStatic(dataarr);
    }

    public static void buyProductEventStatic(String skuid, String eventStr) {
        COMLogger.logTaggedDebug(TAG, "buyProductEventStatic---sku:" + skuid + ", action = " + eventStr);
        PayManagerTemplate.buyProductEventStatic(skuid, eventStr);
    }

    /**
     * Accepts the arguments but always replies with code -1 through onCancelAccount, so the game
     * receives a definite failure result.
     */
    @Deprecated
    public static void cancelAccount(String accountId, int login_type) {
        COMLogger.logErrorTagged(TAG, "cancelAccount---:" + METHOD_REVOKE_HINT);
        GameCallbackBridge.onCancelAccount(-1, 0, "");
    }

    /**
     * The transfer result arrives asynchronously from SdkInitCallbacks and is forwarded unchanged
     * through onCancelFileResult.
     */
    public static void cancelFileToWatch(String name) {
        SdkInitCallbacks.getInstance().cancelFileTransfer(name, cancelResult -> GameCallbackBridge.onCancelFileResult(cancelResult));
    }

    /**
     * Each key is written only while it is still empty. The values stored on the very first launch
     * therefore survive later upgrades, and getInstallVersion and isInstallVersion can tell a
     * fresh install from an upgraded one.
     */
    public static void checkAndSaveFirstInstallVersion(Context mContext) {
        COMLogger.logTaggedDebug(TAG, "checkAndSaveFirstInstallVersion");
        // 获取首次安装版本
        String version = UserApp.getSharePrefParamValue(mContext, SP_KEY_INSTALL_VERSION_NAME, "");
        if (TextUtils.isEmpty(version)) {
            String versionName = getVersionName();
            UserApp.setSharePrefParamValue(mContext, SP_KEY_INSTALL_VERSION_NAME, versionName);
        }
        String versionCode = UserApp.getSharePrefParamValue(mContext, SP_KEY_INSTALL_VERSION_CODE, "");
        if (TextUtils.isEmpty(versionCode)) {
            int code = getVersionCode();
            // The version code is stored as a string because the shared-preference helper used
            // here only accepts string values.
            UserApp.setSharePrefParamValue(mContext, SP_KEY_INSTALL_VERSION_CODE, "" + code);
        }
    }

    /**
     * Builds the QR code synchronously on the calling thread from the content, the width and a
     * fixed 0 as the third argument, and returns whatever createQrCode produces. The four-argument
     * overload passes its whiteSpace in that third position instead.
     */
    public static String createQRcodeSyncStatic(String content, int width, int height) {
        COMLogger.logTaggedDebug(TAG, "createQRcodeSyncStatic");
        String resource = QrCodeHelper.createQrCode(content, width, 0);
        COMLogger.logTaggedDebug(TAG, "createQRcodeSyncStatic...>" + resource);
        return resource;
    }

    /**
     * Runs QR generation on the application's thread pool so the game thread is not blocked. The
     * result is delivered through onQrCodeResult, while the four-argument variant uses
     * onQrCodeCreated.
     */
    public static void createQRcodeAsyncStatic(String content, int width, int height) {
        COMLogger.logTaggedDebug(TAG, "createQRcodeAsyncStatic");
        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String resource = QrCodeHelper.createQrCode(content, width, 0);
                COMLogger.logTaggedDebug(TAG, "createQRcodeAsyncStatic...>" + resource);
                GameCallbackBridge.onQrCodeResult(resource);
            }
        });
    }

    /**
     * Clears the deferred-init flag before running the deferred initialisation, so
     * getDelayInitThirtySDK reports false from then on. The cast assumes the current activity is a
     * MainGameAct.
     */
    public static void delayInitThirtySDK() {
        COMLogger.logTaggedDebug(TAG, "delayInitThirtySDK");
        delayelayInitThirtySDK = false;
        ((MainGameAct) ActivityHolder.getInstance().getCurrentActivity()).delayInitThirtySDK();
    }

    public static void disconnectStatic() {
        COMLogger.logTaggedDebug(TAG, "disconnect ");
        EcpmManager.disconnect();
    }

    public static void doAccountLoginOffStatic() {
        COMLogger.logTaggedDebug(TAG, "游戏调用 doLoginOffStatic 注销 ");
        AccountLogoutHelper.logOff();
    }

    public static void doAccountLoginOffSuccessStatic() {
        COMLogger.logTaggedDebug(TAG, "游戏调用 doLoginOffSuccessStatic 注销成功 ");
        LoginOffSuccessHelper.onLoginOffSuccess();
    }

    public static void closeInterstitialStatic() {
        LogD(TAG, "closeInterstitialStatic");
        AdsManagerHelper.getInstance().closeInterstitial();
    }

    public static int createAdsWidget() {
        UserApp.LogD(TAG, "createAdsWidget");
        return C2dxAdsViewHelper.createAdsWidget();
    }

    /**
     * Releases the sound manager created by initGame. It relies on initGame having been called
     * earlier.
     */
    public static void end() {
        COMLogger.logTaggedDebug(TAG, "end");
        sC2dSound.release();
    }

    /**
     * Returns 0 for no limit and 1 for limit, and checks in this order. Users who upgraded from an
     * older version are never limited, and neither are overseas builds (AppLocation 1) or builds
     * with notLimitShowGame. Otherwise the online gameLimitSwitch decides: 0 never limits, 1
     * limits until the app's live time reaches 3600 seconds (60 in debug builds), and any other
     * value limits. For example, a release build with live time 1800 and switch 1 returns 1.
     */
    public static int checkNeedLimitShowGamesStatic() {
        UserApp.LogD("游戏调用获取checkNeedLimitShowGamesStatic");
        //老用户不限制
        if (!BaseHelper.isInstallVersion(UserApp.curApp())) {
            UserApp.LogD("老用户不限制");
            return 0;
        }
        //国外App不限制
        int appLocationType = ConstantReader.getAdsInt("AppLocation", 0);
        // AppLocation 1 marks the overseas build, matching the 0/1 meaning given in
        // getGameBanHaoType.
        boolean isOVerseasResult = appLocationType == 1 ? true : false;
        boolean notLimitShowGameLocal = ConstantReader.getAdsBoolean("notLimitShowGame", false);
        if (isOVerseasResult || notLimitShowGameLocal) {
            UserApp.LogD("checkNeedLimitShowGamesStatic, 国外App/不限制平台");
            return 0;
        }
        //走在线参数
        int gameLimitSwitch = PriceFormatter.parseInt(BaseHelper.getOnlineConfigParams("gameLimitSwitch"), 1);
        String gamelimitstr = gameLimitSwitch + "";
        LogD(TAG, "gamelimitstr:" + gamelimitstr);
        if (gamelimitstr.equals("0")) {
            // 永远不限制
            return 0;
        } else if (gamelimitstr.equals("1")) {
            //>=1小时后不限制
            int maxLiveTime = 3600;
            //判断是否debug包  debug就一分钟
            if (BaseHelper.getAppDebugStatic() == 1) {
                maxLiveTime = 60;
            }
            // RequestDispatcher reports live time as a string; an unparsable value counts as 0,
            // which keeps the limit in force.
            String liveTime = RequestDispatcher.getInstance().getLiveTime();
            int liveTimeInt = PriceFormatter.parseInt(liveTime, 0);
            UserApp.LogD(TAG, "checkNeedLimitShowGamesStatic liveTime:" + liveTimeInt);
            if (liveTimeInt < maxLiveTime) {
                // 限制
                return 1;
            } else {
                //已满足参数
                return 0;
            }
        }
        return 1;
    }


    /**
     * The online value (default 12) wins when it is 11 (true) or 10 (false). For any other online
     * value the local constant (default 10) decides: 11 means true, 10 means false, and any other
     * number is treated as a channel id and gives true only when it equals the app's channel id.
     * For example, online missing, local 5 and channel id 5 returns true.
     */
    public static boolean delayPlayInterstital() {
        COMLogger.logTaggedDebug(TAG, "delayPlayInterstital");
        boolean result = false;
        int cloudcontrollevel = PriceFormatter.parseInt(BaseHelper.getOnlineConfigParams("delayShowPlayInter"), 12);
        int locallevel = ConstantReader.getAdsInt("delayShowPlayInter", 10);
        if (cloudcontrollevel == 11) {
            result = true;
        } else if (cloudcontrollevel == 10) {
            return false;
        }

        if (result) {
            return result;
        }

        if (locallevel == 11) {
            result = true;
        } else if (locallevel != 10) {
            if (locallevel == UserApp.getAppChannelIdStatic()) {
                result = true;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Both switches must allow it. The local constant defaults to false while the online parameter
     * defaults to true, so the online parameter can only veto: a missing online value leaves the
     * decision to the packaged constant.
     */
    public static boolean canShowOppoGameCenterStatic() {
        boolean canShowResult = false;

        boolean canShowOppoGameCenterLocal = ConstantReader.getAdsBoolean("canShowOppoGameCenter", false);

        String onlineJson = BaseHelper.getOnlineConfigParams("canShowOppoGameCenter");
        boolean canShowOppoGameCenterCloudControl = PriceFormatter.parseBoolean(onlineJson, true);
        if (canShowOppoGameCenterLocal && canShowOppoGameCenterCloudControl) {
            canShowResult = true;
        }
        LogD(TAG, "游戏调用，判断是否Oppo超休闲游戏中心{local:" + canShowOppoGameCenterLocal + ", online:" + canShowOppoGameCenterCloudControl + "}, return:" + canShowResult);
        return canShowResult;
    }

    /**
     * Same rule as canShowOppoGameCenterStatic, with its own keys: local default false, online
     * default true, and both must be true.
     */
    public static boolean canShowVivoGameCenterStatic() {
        boolean canShowResult = false;
        boolean canShowVivoGameCenterLocal = ConstantReader.getAdsBoolean("canShowVivoGameCenter", false);
        boolean canShowVivoGameCenterOnline = PriceFormatter.parseBoolean(BaseHelper.getOnlineConfigParams("canShowVivoGameCenter"), true);
        if (canShowVivoGameCenterLocal && canShowVivoGameCenterOnline) {
            canShowResult = true;
        }
        LogD(TAG, "游戏调用，判断是否Vivo超休闲游戏中心{local:" + canShowVivoGameCenterLocal + ", online:" + canShowVivoGameCenterOnline + "}, return:" + canShowResult);
        return canShowResult;
    }

    /**
     * The first branch applies only when the channel string contains "huawei" and
     * realTimeShowBigAds is true. Every other case falls back to the online delayShowBigAds
     * switch, which defaults to false.
     */
    public static boolean delayShowBigAdsStatic() {
        boolean delayShowBigAdsOnline = (UserApp.getAppChannelStatic().contains("huawei") && realTimeShowBigAds());
        if (delayShowBigAdsOnline) {
            delayShowBigAdsOnline = true;
            LogD(TAG, "游戏调用，华为市场，华为广告延时展示信息流大图。");
        } else {
            delayShowBigAdsOnline = PriceFormatter.parseBoolean(BaseHelper.getOnlineConfigParams("delayShowBigAds"), false);
        }
        LogD(TAG, "游戏调用，判断是否延时展示信息流大图, return:" + delayShowBigAdsOnline);
        return delayShowBigAdsOnline;
    }

    /**
     * Returns without any callback when no context is held, so the game may receive no answer.
     * Otherwise the check runs on the UI thread and reports 1 if certified and 0 if not.
     */
    public static void checkCertificationed() {
        LogD(TAG, "checkCertificationed,游戏调用是否已经实名认证");
        if(AppHelper.getInstance().getContext() == null){
            return;
        }
        ((Activity) AppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationHelper.checkCertification(UserApp.curApp(), false, (isCertificated, isRealCheckResult) -> {
                    GameCallbackBridge.onCheckCertificationedResult(isCertificated ? 1 : 0);
                });
            }
        });
    }

    /**
     * Only a domestic channel whose upper-cased name contains "OPPO" goes on to the real check.
     * For example, "oppo_foreign" becomes "OPPO_FOREIGN" and is answered with 0 at once, as is any
     * call made while no context is held.
     */
    public static void checkNeedCertification() {
        LogD(TAG, "checkCertificationBtb,游戏调用实名认证检测");
        String channel = UserApp.getAppChannelStatic().toUpperCase(Locale.ENGLISH);
        LogD(TAG, "渠道大写：" + channel);
        if(!(channel.contains("OPPO") && (!channel.contains("OVERSEA") && !channel.contains("FOREIGN")))){
            LogD(TAG, "回调游戏不需要显示实名认证");
            GameCallbackBridge.onNeedCertificationResult(0);
            return;
        }
        LogD(TAG, "调用检测认证结果");
        if(AppHelper.getInstance().getContext() == null){
            GameCallbackBridge.onNeedCertificationResult(0);
            return;
        }
        ((Activity) AppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reply is the inverse of the certification state: 0 when already certified,
                // meaning nothing needs showing, and 1 when certification is still required.
                CertificationHelper.checkCertification(UserApp.curApp(), false, (isCertificated, isRealCheckResult) -> {
                    LogD(TAG, "调用检测认证结果 isCertificated：" + isCertificated);
                    //回调isCertificated为true，表示已认证过，false则是没有认证过
                    GameCallbackBridge.onNeedCertificationResult(isCertificated ? 0 : 1);
                });
            }
        });
    }

    /**
     * Created lazily by vibrateStatic and reused, which lets a new vibration cancel the one still
     * running.
     */
    private static Vibrator vibrator = null;

    public static boolean checkShowUpdateEntranceStatic() {
        boolean canShow = UpdateDialogHelper.isShowEntrance();
        COMLogger.logTaggedDebug(TAG, "checkShowDoConfigEntranceStatic...>" + canShow);
        return canShow;
    }

    /**
     * Progress and failure are forwarded for every event. Success is forwarded only when the
     * reported directory path is non-empty, so an empty path produces no success callback for that
     * pack.
     */
    public static void downloadGoogleAsset(String moduleName) {
        UserApp.LogD(TAG, "downloadGoogleAsset---moduleName:" + moduleName);
        GoogleAssetDownloader.download(moduleName, new GoogleAssetDownloadCallBack() {
            @Override
            public void downloadSuccessCallBack(String assetPackName, String directoryPath) {
                if(!TextUtils.isEmpty(directoryPath)){
                    GameCallbackBridge.onDownloadSuccess(assetPackName, directoryPath);
                }
            }

            @Override
            public void downloadFailCallBack(String assetPackName, int errorCode) {
                GameCallbackBridge.onDownloadFail(assetPackName, errorCode);
            }

            @Override
            public void downloadScheduleCallBack(String assetPackName, long total, long downloaded) {
                GameCallbackBridge.onDownloadSchedule(assetPackName, total, downloaded);
            }
        });
    }

    public static void connectBluetoothStatic(int macIp) {
        COMLogger.logTaggedDebug(TAG, "connectBluetoothStatic");
        EcpmManager.connect(macIp);
    }

    /**
     * Finishes the activity held by AppHelper before asking the application to exit. The context
     * must be an Activity, or the cast throws before exitApp is reached.
     */
    public static void exitAppStatic() {
        COMLogger.logTaggedDebug(TAG, "exitAppStatic");
        ((Activity) AppHelper.getInstance().getContext()).finish();

        UserApp.curApp().exitApp();
    }

    public static void createBluetoothConnectStatic() {
        COMLogger.logTaggedDebug(TAG, "createBluetoothConnectStatic");
        EcpmManager.create();
    }

    /**
     * JavaScript interface calls arrive on a WebView background thread, so the clipboard write is
     * posted to the activity's UI thread.
     */
    @JavascriptInterface
    public static void copyMsgToClipboard(final String msg) {
        COMLogger.logTaggedDebug(TAG, "copyMsgToClipboard");

        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        activity.runOnUiThread(() -> BaseHelper.copyMsgToClipboard(activity, msg));
    }

    /**
     * If no orientation has been requested yet, the current configuration decides and the opposite
     * fixed orientation is requested. Otherwise the requested value is flipped: landscape and
     * portrait swap, and the sensor variants swap with each other. Any other requested value is
     * only logged and left as it is.
     */
    public static void changeScreenOrientation() {
        COMLogger.logTaggedDebug(TAG, "changeScreenOrientation");
        Activity curAct = (Activity) AppHelper.getInstance().getContext();

        if (curAct.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            if (curAct.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeOrientation(curAct, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (curAct.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                changeOrientation(curAct, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                LogD(TAG, "getRequestedOrientation()=" + curAct.getRequestedOrientation());
            }
        } else {
            if (curAct.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                changeOrientation(curAct, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (curAct.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                changeOrientation(curAct, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (curAct.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                changeOrientation(curAct, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else if (curAct.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                changeOrientation(curAct, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                LogD(TAG, "getRequestedOrientation()=" + curAct.getRequestedOrientation());
            }
        }
    }

    /**
     * Records 1 in orientation for portrait and 2 for landscape before applying the request.
     * Sensor orientations and other values are applied to the activity but leave the recorded code
     * unchanged, so the screen-size getters keep the previous code.
     */
    private static void changeOrientation(Activity act, int orientation) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            UserApp.LogD(TAG, "LANDSCAPE --> PORTRAIT");
            setOrientation(1);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            UserApp.LogD(TAG, "PORTRAIT --> LANDSCAPE");
            setOrientation(2);
        }
        act.setRequestedOrientation(orientation);
    }


    /**
     * ActivityManager.clearApplicationUserData erases all of the app's data and the system stops
     * the app as part of the operation, so nothing after this call can be relied on.
     */
    public static void clearAppAllDataStatic() {
        COMLogger.logTaggedDebug(TAG, "clearAppAllDataStatic");
        Context context = AppHelper.getApplication();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
    }

    /**
     * The copy result code from FileCopyHelper is passed to the game unchanged through
     * onCopyFileResult.
     */
    public static void copy2SystemDCIM(String path) {
        COMLogger.logTaggedDebug(TAG, "copy2SystemDCIM---copyFile:" + path);
        Context context = AppHelper.getInstance().getContext();
        FileCopyHelper.getInstance().copyFile(context, path, new FileCopyHelper.CopyResultCallback() {
            @Override
            public void onCopyFileResult(int result) {
                COMLogger.logTaggedDebug(TAG, "copy2SystemDCIM---onCopyFileResult---status:" + result);
                GameCallbackBridge.onCopyFileResult(result);
            }
        });
    }

    /**
     * The check runs asynchronously in SensitiveInfoChecker, and its result is forwarded as-is
     * through onSensitiveInfoCheckResult.
     */
    public static void checkThirdSensitiveInfoStatic(int configType, String id, String searchStr) {
        COMLogger.logTaggedDebug(TAG, "checkThirdSensitiveInfoStatic,游戏调用敏感词检测 type = " + configType + ",checkInfo = " + id + ", scene = " + searchStr);
        SensitiveInfoChecker.check(configType, id, searchStr, (checkResult) -> {
            GameCallbackBridge.onSensitiveInfoCheckResult(checkResult);
        });
    }

    /**
     * 对应用Id列表
     *
     */
    private enum AppID {
        /**
         * Ordinal positions 0 to 5 are the numeric ids the game passes to getAppPackage,
         * isAppInstalled and openApp, so reordering these constants changes which package an id
         * selects.
         */
        Sina,
        Wechat,
        QQ,
        QQZone,
        Facebook,
        Twitter
    }

    /**
     * Existence is tested by trying to open the asset. Any IOException, including a missing file,
     * leaves the result false.
     */
    public static boolean fileAssetsExists(String filePathName) {
        COMLogger.logTaggedDebug(TAG, "fileAssetsExists");
        AssetManager ams = UserApp.curApp().getAssets();
        InputStream is = null;
        boolean result = false;
        try {
            is = ams.open(filePathName);
            result = true;
        } catch (IOException e) {
        }
        return result;
    }

    public static boolean fileExists(String filePathName) {
        COMLogger.logTaggedDebug(TAG, "fileExists");
        File file = new File(filePathName);
        return file.exists();
    }

    /**
     * Does nothing if the current activity is gone, finishing or destroyed. Otherwise the picker
     * is opened on the UI thread, and its result reaches the game through FileSelector, not
     * through this method.
     */
    public static void fileSelectorStatic(String fileFormat) {
        COMLogger.logTaggedDebug(TAG, "游戏调用 fileSelectorStatic 文件选择，文件格式： "+fileFormat);
        BaseActivity activity = (MainGameAct) ActivityHolder.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileSelector.openFileSelector(fileFormat);
            }
        });

    }

    public static void fixOrderResultByPlatStatic(String orderID, String platOrderID, String
            signValue) {
        COMLogger.logTaggedDebug(TAG, "fixOrderResultByPlatStatic");
        PayManagerTemplate.fixOrderResultByPlatStatic(orderID, platOrderID, signValue);
    }

    public static void gameCenterStatic() {
        COMLogger.logTaggedDebug(TAG, "gameCenterStatic");
        PayManagerTemplate.gameCenterStatic();
    }

    /**
     * A null message id is allowed and is passed on as-is to LocalNotifyManager.
     */
    public static void gameClearLocalNotify(@Nullable String messageId) {
        COMLogger.logTaggedDebug(TAG, "gameClearLocalNotify..>" + messageId);
        LocalNotifyManager.clearLocalNotify(messageId);
    }

    /**
     * Skips the call when the current activity is missing or already closing, so repeated exit
     * requests do not finish it twice.
     */
    @JavascriptInterface
    public static void gameExitGame() {
        COMLogger.logTaggedDebug(TAG, "游戏调用 gameExitGame 接口 退出游戏: ");
        //退出游戏
        MainGameAct activity = (MainGameAct) ActivityHolder.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.finishAct();
    }


    /**
     * The flag is set before anything else, so a second call returns immediately.
     * setAppLoadingComplate runs even when no context is held; in that case the flag stays true
     * and the in-game startup below never runs through this path. When a context exists, the
     * startup steps run on its UI thread in the order shown.
     */
    public static void gameFirstSenceLoadEnd() {
        UserApp.LogD("游戏第一个场景加载结束：gameFirstSenceLoadEnd");
        if (isFirstSenceLoadEnd) {
            return;
        }
        isFirstSenceLoadEnd = true;
        BaseHelper.setAppLoadingComplate();
        if (AppHelper.getInstance().getContext() == null) {
            return;
        }
        ((Activity) AppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserApp.curApp().onAppInGame();
                AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(AppHelper.getInstance().getContext());
                // Goes through the Activity overload, which asks for notification permission only
                // when the online/local switch allows it.
                requestNoticificationPermission((Activity) AppHelper.getInstance().getContext());
                InGameActivityInitializer.init((Activity) AppHelper.getInstance().getContext());
                InGameContextInitializer.start(AppHelper.getInstance().getContext());
            }
        });
    }

    /**
     * 游戏调用: 获取当前应用的DDL分享链接
     */
    @Deprecated
    public static String gameGetCurDynamicLinks() {
        COMLogger.logErrorTagged(TAG, "gameGetCurDynamicLinks 已过时");
        return "";
    }

    /**
     * 游戏调用: 获取设备性能: json
     */
    public static String gameGetDevicePerformanceJson() {
        String result = DevicePerformance.getPerformanceJson(AppHelper.getApplication());
        COMLogger.logTaggedDebug(TAG, "gameGetDevicePerformanceJson---performance:" + result);
        return result;
    }


    /**
     * 获取设备性能评分
     */
    public static int gameGetDevicePerformanceScore() {
        int result = DevicePerformance.getPerformanceScore(AppHelper.getApplication());
        COMLogger.logTaggedDebug(TAG, "gameGetDevicePerformanceScore---score:" + result);
        return result;
    }

    public static boolean gameGetNotificationOpenState() {
        boolean res = LocalNotifyManager.getOpenState();
        COMLogger.logTaggedDebug(TAG, "gameGetNotificationOpenState.." + ">" + res);
        return res;
    }

    public static void gameInAppMsgTriggerEvent(String eventName) {
        COMLogger.logTaggedDebug(TAG, "gameInAppMsgTriggerEvent.." + ">" + eventName);
        InAppMessageHelper.triggerEvent(eventName);
    }

    /**
     * Inverts the payment channel's supportExit: true means the channel has no exit dialog of its
     * own, so the app's own dialog is used.
     */
    @JavascriptInterface
    public static boolean gameIsUsingExitDialog() {
        boolean isEnable = !PayManagerTemplate.getInstance().supportExit();
        COMLogger.logTaggedDebug(TAG, "当前App是否为公司退出弹框: " + isEnable);
        return isEnable;
    }

    public static void gameLogPathStatic(String outerPath, String logPreName) {
        COMLogger.logTaggedDebug(TAG, "gameLogPathStatic---call");
        FeedbackLogStore.setLogPath(outerPath, logPreName);
    }

    public static void gameOpenFacebookUrl(String url) {
        COMLogger.logTaggedDebug(TAG, "gameOpenFaceBookUrl.." + ">" + url);
        if (url.isEmpty()) {
            return;
        }
        Intent intent;
        String[] urlPart = url.split("m.facebook.com/");
        if (urlPart.length == 2 && !urlPart[1].isEmpty()) {
            String facebookUrl = urlPart[1]; //用户名称
            try {
                // getApplicationInfo throws NameNotFoundException when the package is absent; the
                // empty catch below turns that into the browser fallback.
                if (AppHelper.getApplication().getPackageManager().getApplicationInfo("com.facebook.katana"
                        , 0).enabled) {
                    Uri uri = Uri.parse("fb://page/" + facebookUrl);
                    intent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the
                    // Application context rather than from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    safedkApplicationStartActivity(AppHelper.getApplication(), intent);
                    COMLogger.logTaggedDebug(TAG, "open Facebook..app.>" + uri);
                    return;
                }
            } catch (Exception e) {
                // 未安装或不可用时改用网页打开
            }
        }

        Uri uri = Uri.parse(url);
        COMLogger.logTaggedDebug(TAG, "open Facebook web...>" + uri);
        intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        safedkApplicationStartActivity(AppHelper.getApplication(), intent);
    }


    public static int gameServiceGetAccountStatus() {
        UserApp.LogD(TAG, "gameServiceGetAccountStatus");
        int result = AgeManager.getAccountStatus();
        UserApp.LogD(TAG, "gameServiceGetAccountStatus---result:" + result);
        return result;
    }

    /**
     * The user info is read on the UI thread and always reported with status 0, whatever string
     * AgeManager returns.
     */
    public static void gameServiceGetUserInfo() {
        UserApp.LogD(TAG, "gameServiceGetUserInfo");
        Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = AgeManager.getUserInfo();
                int status = 0;
                UserApp.LogD(TAG, "gameServiceGetUserInfo---status:" + status + "---result:" + result);
                GameCallbackBridge.sendUserInfo(status, result);
            }
        });

    }

    public static boolean gameServiceIsShowAchievements() {
        boolean isShowing = AgeManager.isShowAchievements();
        COMLogger.logTaggedDebug(TAG, "gameServiceIsShowAchievements.." + ">" + isShowing);
        return isShowing;
    }

    public static void gameServiceShowAchievements() {
        COMLogger.logTaggedDebug(TAG, "gameServiceShowAchievements");
        AgeManager.showAchievements();
    }

    /**
     * 展示排行榜
     *
     * @param gameServiceID 排行榜服务ID
     * @param timeDimension 时间维度
     */
    public static void gameServiceShowLeaderboards(String gameServiceID, int timeDimension) {
        UserApp.LogD(TAG, "gameServiceShowLeaderboards---gameId:" + gameServiceID + ",type:" + timeDimension);
        Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgeManager.showLeaderboards(gameServiceID, timeDimension);
            }
        });

    }

    public static void gameServiceSignIn() {
        UserApp.LogD(TAG, "gameServiceSignIn");
        Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgeManager.signIn();
            }
        });
    }

    public static void gameServiceSignOut() {
        UserApp.LogD(TAG, "gameServiceSignOut");
        Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgeManager.signOut();
            }
        });
    }

    /**
     * Runs on the calling thread, unlike the sign-in and score methods around it, which post to
     * the UI thread.
     */
    public static void gameServiceUnlockAchievements(int achieveType, String dimension, int increment) {
        COMLogger.logTaggedDebug(TAG, "gameServiceUnlockAchievements.." + "type>" + achieveType +
                "<.achieveId." + ">" + dimension + "<.increment." + ">" + increment);
        AgeManager.unlockAchievements(achieveType, dimension, increment);
    }

    public static void gameServiceUpdateScore(String gameServiceID, int score) {
        UserApp.LogD(TAG, "gameServiceUpdateScore---gameId:" + gameServiceID + ",score:" + score);
        Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgeManager.updateScore(gameServiceID, score);
            }
        });
    }

    public static void gameSetInAppMsgOpenState(boolean open) {
        COMLogger.logTaggedDebug(TAG, "gameSetInAppMsgOpenState");
        InAppMessageHelper.setOpenState(open);
    }

    /**
     * 分享 app 的 DeepLinks 链接
     *
     * @param linkStr 链接
     */
    @Deprecated
    public static void gameShareDynamicLinks(String linkStr) {
        COMLogger.logErrorTagged(TAG, "gameShareDynamicLinks 已过时");
    }

    /**
     * 显示延迟通知
     *
     * @param desStr 通知内容
     */
    public static void gameShowDelayNotify(String desStr) {
        COMLogger.logTaggedDebug(TAG, "gameShowDelayNotify.." + ">" + desStr);
        LocalNotifyManager.showDelayNotify(desStr);
    }

    public static int getAdsStatusStatic(int adsType, int majorVersion) {
        COMLogger.logTaggedDebug(TAG, "getAdsStatusStatic scene = " + adsType + ", id = " + majorVersion);
        return C2dxAdsViewHelper.getAdsStatusStatic(adsType, majorVersion);
    }

    public static String getAllFailedOrderIDStatic() {
        COMLogger.logSdkDebug("getAllFailedOrderIDStatic");
        return PayManagerTemplate.getAllFailedOrderIDStatic();
    }

    /**
     * 获取所有线上参数 json
     */
    public static String getAllOnlineConfigJsonParamsStatic() {
        COMLogger.logTaggedDebug(TAG, "getAllOnlineConfigJsonParamsStatic");
        OnlineConfigManager.getInstance().notifyCallbacks();
        Map<String, String> map = ConfigStore.getAllParams();
        Gson gs = new Gson();
        String result = gs.toJson(map);
        COMLogger.logTaggedDebug(TAG, "getAllOnlineConfigJsonParamsStatic---result:" + result);
        return result;
    }

    /**
     * 获取所有线上参数
     */
    public static String getAllOnlineConfigParamsStatic() {
        COMLogger.logTaggedDebug(TAG, "getAllOnlineConfigParamsStatic");
        String result = "";
        Map<String, String> map = ConfigStore.getAllParams();
        if (!map.isEmpty()) {
            result = map.toString();
            result = result.substring(1, result.length() - 1);
        }
        COMLogger.logTaggedDebug(TAG, "getAllOnlineConfigParamsStatic---result:" + result);
        return result;
    }

    public static String getAllUnFinishOrderIDStatic() {
        COMLogger.logSdkDebug("getAllUnFinishOrderIDStatic");
        return PayManagerTemplate.getAllUnFinishOrderIDStatic();
    }

    /**
     * 获取 AndroidID
     */
    public static String getAndroidID(Context context) {
        COMLogger.logTaggedDebug(TAG, "getAndroidID");
        return AndroidIdProvider.getAndroidIdValue();
    }

    @JavascriptInterface
    public static String getAndroidId() {
        COMLogger.logTaggedDebug(TAG, "getAndroidId");
        return UserApp.getAndroidId();
    }

    public static String getAndroidValue(String key) {
        COMLogger.logTaggedDebug(TAG, "getAndroidValue name = " + key);
        return CommonUtil.getMetaData(key);
    }

    /**
     * 获取配置参数值
     *
     * @param apiName
     */
    public static String getAndroidValueStatic(String apiName) {
        COMLogger.logTaggedDebug(TAG, "getAndroidValueStatic name = " + apiName);
        return UserApp.getAndroidValueStatic(apiName);
    }

    @JavascriptInterface
    public static long getAppBuildTime() {
        COMLogger.logTaggedDebug(TAG, "getAppBuildTime");
        return CommonUtil.getBuildInfoTime(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getAppChannel() {
        COMLogger.logTaggedDebug(TAG, "getAppChannel");
        return UserApp.getAppChannelStatic();
    }

    @JavascriptInterface
    public static int getAppChannelId() {
        COMLogger.logTaggedDebug(TAG, "getAppChannelId");
        return UserApp.getAppChannelIdStatic();
    }

    /**
     * 获取配置渠道
     */
    public static String getAppChannelStatic() {
        COMLogger.logTaggedDebug(TAG, "getAppChannelStatic");
        return UserApp.getAppChannelStatic();
    }

    /**
     * 获取 AppDebug 值
     */
    public static int getAppDebugStatic() {
        COMLogger.logTaggedDebug(TAG, "getAppDebugStatic ");
        return BaseHelper.getAppDebugStatic();
    }

    /**
     * 获取应用图标保存路径
     *
     * @return 图标路径
     */
    public static String getAppIconPathStatic() {
        COMLogger.logTaggedDebug(TAG, "getAppIconPathStatic");
        int resId = AppHelper.getInstance().getContext().getResources().getIdentifier("app_icon", "mipmap",
                AppHelper.getInstance().getContext().getPackageName());
        Drawable appIcon = ContextCompat.getDrawable(AppHelper.getInstance().getContext(), resId);

        Bitmap bitmap = null;
        if (appIcon instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) appIcon).getBitmap();
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && appIcon instanceof AdaptiveIconDrawable) {
            bitmap = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap
                    .Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            appIcon.draw(canvas);
        }

        File file = new File(AppHelper.getInstance().getContext().getExternalCacheDir().getAbsolutePath(),
                "app_icon.png");
        if (file.exists()) {
            file.delete(); //删除之前的
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            }
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String result = file.getAbsolutePath();
        COMLogger.logTaggedDebug(TAG, "getAppIconPathStatic---path:" + result);
        return result;
    }

    /**
     * Maps AppInfoPageConfig.isNewPage to the page version the game expects: 2 for the new page, 1
     * otherwise.
     */
    public static int getAppInfoPageVersion() {
        COMLogger.logTaggedDebug(TAG, "getAppInfoPageVersion");
        return AppInfoPageConfig.isNewPage() ? 2 : 1;
    }

    public static String getAppKey() {
        COMLogger.logTaggedDebug(TAG, "getAppKey");
        return UserApp.getAppKey();
    }

    /**
     * 获取 App 上次启动时间
     *
     * @return time 上次启动时间
     */
    public static long getAppLastLaunchTimeStatic() {
        COMLogger.logTaggedDebug(TAG, "getAppLastLaunchTimeStatic");
        long result = AppInfoProvider.getInstance().getLastLaunchTime();
        COMLogger.logTaggedDebug(TAG, "getAppLastLaunchTimeStatic---time:" + result);
        return result;
    }


    /**
     * Packaged AppLocation constant: 0 for the domestic build and 1 for the overseas build, as
     * noted in getGameBanHaoType.
     */
    public static int getAppLocal() {
        COMLogger.logTaggedDebug(TAG, "getAppLocal");
        return ConstantReader.getAdsInt("AppLocation", 0);
    }

    /**
     * 获取应用名称
     *
     * @return String  应用名称
     */
    public static String getAppNameStatic() {
        COMLogger.logTaggedDebug(TAG, "getAppNameStatic");
        String result = ResourceUtils.getString(AppHelper.getInstance().getContext(), "app_name");
        COMLogger.logTaggedDebug(TAG, "getAppNameStatic---name:" + result);
        return result;
    }

    /**
     * Translates an AppID ordinal into a package name. Ids 2 and 3 select the same package, and
     * any id outside 0 to 5 yields "", which isAppInstalled and openApp then pass on as the
     * package.
     */
    public static String getAppPackage(int id) {
        COMLogger.logTaggedDebug(TAG, "getAppPackage");
        String packageName = "";
        if (AppID.Sina.ordinal() == id) {
            packageName = "com.sina.weibo";
        } else if (AppID.Wechat.ordinal() == id) {
            packageName = "com.tencent.mm";
        } else if (AppID.QQ.ordinal() == id || AppID.QQZone.ordinal() == id) {
            packageName = "com.tencent.mobileqq";
        } else if (AppID.Facebook.ordinal() == id) {
            packageName = "com.facebook.katana";
        } else if (AppID.Twitter.ordinal() == id) {
            packageName = "com.twitter.android";
        }
        return packageName;
    }

    public static String getAppPkgName(Context context) {
        COMLogger.logTaggedDebug(TAG, "getAppPkgName");
        return UserApp.getAppPkgName(context);
    }

    public static String getAppVerType() {
        COMLogger.logTaggedDebug(TAG, "getAppVerType");
        return UserApp.getAppVerType();
    }

    /**
     * Returns free space in whole megabytes: available blocks times block size, divided twice by
     * 1024 in float and truncated to int. For example, 1,000,000 free blocks of 4096 bytes give
     * 4,096,000,000 bytes, which is 3906.25 and returns 3906. Any failure, such as a bad path,
     * returns 0.
     */
    public static int getAvailableSize(String path) {
        COMLogger.logTaggedDebug(TAG, "getAvailableSize---path:" + path);
        try {
            StatFs stat = new StatFs(path);
            // 获取空闲的数据块的数量
            long availableBlocks;
            // 获取每个数据块的大小
            long blockSize;
            // Below API 18 only the int-returning StatFs getters exist; they are widened to long
            // before multiplying so the product does not overflow int.
            if (Build.VERSION.SDK_INT < 18) {
                availableBlocks = (long) stat.getAvailableBlocks();
                // 获取每个数据块的大小
                blockSize = (long) stat.getBlockSize();
            } else {
                availableBlocks = stat.getAvailableBlocksLong();
                // 获取每个数据块的大小
                blockSize = stat.getBlockSizeLong();
            }
            //计算空闲空间
            int result = (int) (availableBlocks * blockSize / 1024.0f / 1024.0f);
            return result;
        } catch (Exception e) {
            COMLogger.logTaggedDebug(TAG, "getAvailableSize---e:" + e.toString());
        }
        return 0;
    }

    public static String getBackupUrlStatic(String serverName) {
        UserApp.LogD("游戏调用获取备用域名getBackupUrlStatic");
        return BaseHelper.getBackupUrlStatic(serverName);
    }

    public static int getBannerHeightStatic() {
        COMLogger.logTaggedDebug(TAG, "getBannerHeightStatic");
        return AdsManagerHelper.getInstance().getBannerHeight();
    }

    public static float getBannerSizeScale(int position) {
        COMLogger.logTaggedDebug(TAG, "getBannerSizeScale pos = " + position);
        return AdsManagerHelper.getInstance().getBannerSizeScale(position);
    }

    /**
     * 获取当前电量
     */
    public static int getBatteryInfo() {
        COMLogger.logTaggedDebug(TAG, "getBatteryInfo");
        int level = 0;
        Context context = AppHelper.getInstance().getContext();
        if (context != null) {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        return level;
    }

    /**
     * 获取蓝牙名称
     */
    public static String getBluetoothName() {
        COMLogger.logTaggedDebug(TAG, "getBluetoothName ");
        return EcpmManager.getBluetoothName();
    }

    /**
     * 获取Bugly ID
     */
    public static String getBuglyId() {
        String buglyId = ConstantReader.getAdsString("BUGLY_ID", "");
        UserApp.LogD("游戏调用获取buglyID:" + buglyId);
        return buglyId;
    }

    private enum DeviceType {
        /**
         * Ordinal positions form the msgType codes of getDeviceMsg: UUID 0, MAC 1, IDFA 2,
         * ANDROIDID 3, IMEI 4, IMSI 5. getDeviceMsg has no branch for 2, so that code returns "".
         */
        UUID,
        MAC,
        IDFA,
        ANDROIDID,
        IMEI,
        IMSI
    }

    /**
     * Accepts a token but always replies with code -1 through sendCancelAccount.
     */
    @Deprecated
    public static void getCancelAccountStatus(String tokenId) {
        COMLogger.logErrorTagged(TAG, "getCancelAccountStatus---:" + "This method has been revoked");
        GameCallbackBridge.sendCancelAccount(-1, 0, "");
    }

    /**
     * Combines five ChannelUtil values into a JSON object. A HashMap is used, so key order in the
     * output is not fixed, and the game should look values up by key.
     */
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

    /**
     * Reads all clipboard text synchronously with the given context. Below Honeycomb the legacy
     * text manager is used. Otherwise every clip item is coerced to text and the pieces are
     * concatenated without a separator, so two items "ab" and "cd" give "abcd". No clip, or any
     * exception, leaves "" or the text gathered so far.
     */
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

    /**
     * Domestic builds (AppLocation 0) always get 100. Overseas builds map the channel's locale
     * string through AreaCodeHelper to a region code.
     */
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

    /**
     * Dispatches on the DeviceType ordinal. An unknown code, or 2, which has no branch, returns an
     * empty string.
     */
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

    /**
     * Generates a random UUID only when none is stored in the "GameActHelper" preference file, and
     * saves it with commit so it is on disk before returning. The same value is returned until the
     * app's data is cleared.
     */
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

    /**
     * Reads the stored liveTime preference. A missing or non-numeric value gives 0.
     */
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

    /**
     * Prefers the external cache directory when external storage is mounted or is not removable
     * and the directory exists. Otherwise it uses the internal cache directory. The returned path
     * always ends with a separator.
     */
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

    /**
     * A null remote-config value is turned into an empty string so the game never receives null.
     */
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

    /**
     * The GDPR state is read against the held context, which is cast to Activity.
     */
    public static int getGDPRStateCodeStatic() {
        COMLogger.logTaggedDebug(TAG, "getGDPRStateCode");
        Context context = AppHelper.getInstance().getContext();
        int result = GdprHelper.getStateCode((Activity) context);
        COMLogger.logTaggedDebug(TAG, "getGDPRStateCode---result:" + result);
        return result;
    }

    /**
     * Returns 0 to show the licence-info button and 1 to hide it. Showing requires three things
     * together: the channel locale contains "cn", the build is not overseas, and the online
     * ShowBanhaoInGame value is exactly "0". A missing online value therefore hides the button.
     */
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

    /**
     * An empty business name is replaced by "default" before the lookup. A null name throws at
     * isEmpty.
     */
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

    /**
     * Falls back to the app-wide CDN domain when the game has no CDN domain of its own.
     */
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

    /**
     * Returns 0 for C_GAME_APP builds and 1 for everything else, including U3D_GAME_APP.
     */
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

    /**
     * Reads the game's own stored music switch. The default of 1 means music is on until the game
     * stores something else.
     */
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

    /**
     * Same as the music switch but for the "TagSound" key, again defaulting to 1 (on).
     */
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

    /**
     * These three getters and the matching setters below share one GameUserDefaults store, keyed
     * by the name the game supplies.
     */
    public static boolean getGameUserDefalutBooleanValue(Context context, String name, boolean defValue) {
        COMLogger.logTaggedDebug(TAG, "getGameUserDefalutBooleanValue");
        return GameUserDefaults.getInstance(context).getBoolean(name, defValue);
    }

    public static int getGameUserDefalutIntValue(Context context, String name, int defValue) {
        COMLogger.logTaggedDebug(TAG, "getGameUserDefalutIntValue");
        return GameUserDefaults.getInstance(context).getInt(name, defValue);
    }

    public static String getGameUserDefalutStringValue(Context context, String name, String defValue) {
        COMLogger.logTaggedDebug(TAG, "getGameUserDefalutStringValue");
        return GameUserDefaults.getInstance(context).getString(name, defValue);
    }

    public static String getGlobeIntent() {
        UserApp.LogD(TAG, "getGlobeIntent");
        return BaseHelper.getGlobeIntent();
    }

    public static long getGoogleAssetDownloadSize(String moduleName) {
        long downLoadSize = GoogleAssetDownloader.getDownloadSize(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetDownloadSize---moduleName:" + moduleName + "---downLoadSize:" + downLoadSize);
        return downLoadSize;
    }

    public static String getGoogleAssetPath(String moduleName) {
        UserApp.LogD(TAG, "getGoogleAssetPath---moduleName:" + moduleName);
        String path = GoogleAssetDownloader.getAssetPath(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetPath---moduleName:" + moduleName + "---path:" + path);
        return path;
    }

    public static long getGoogleAssetTotalSize(String moduleName) {
        long totalSize = GoogleAssetDownloader.getTotalSize(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetTotalSize---moduleName:" + moduleName + "---totalSize:" + totalSize);
        return totalSize;
    }

    /**
     * Returns 1 only when the channel contains "oppo" and the packaged supportHuTui flag is set.
     * An empty channel returns 0 straight away.
     */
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

    /**
     * Falls back to the current version name when no first-install version is stored yet. Before
     * checkAndSaveFirstInstallVersion has run, isInstallVersion therefore reports true.
     */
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

    /**
     * Returns the value of CommonUtil.getLibVersion unchanged.
     */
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
        return LocaleUtils.getInstance().getLanguage(UserApp.curApp());
    }

    /**
     * Reports the IP-based location to the game with status "1" and the location string, or "0"
     * and the failure message.
     */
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

    /**
     * Always replies through sendLocation with code -1, empty strings and zero coordinates.
     */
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

    /**
     * Takes the first non-empty of three sources: the online ShareUrl, the packaged ShareUrl, and
     * a built-in store prefix chosen by channel with this app's package name appended. If decoding
     * the prefix throws, the prefix becomes empty and the result is just the package name.
     */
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

    /**
     * Reads len bytes of message data through MessageHelper and returns the array to the game.
     */
    public static byte[] getMessageStatic(int len) {
        COMLogger.logTaggedDebug(TAG, "getMessageStatic length = " + len);
        return MessageHelper.getMessage(len);
    }

    public static String getMode() {
        UserApp.LogD(TAG, "getMode");
        return UserApp.getMode();
    }

    /**
     * The held context is cast to Activity before the network type is read.
     */
    @JavascriptInterface
    public static String getNetworkTypeStatic() {
        COMLogger.logTaggedDebug(TAG, "getNetworkTypeStatic");
        return NetworkUtils.getNetworkType((Activity) AppHelper.getInstance().getContext());
    }

    /**
     * Converts the connectivity check into 1 for connected and 0 for not connected.
     */
    public static int getNetworkingStateStatic() {
        int i = 1;
        COMLogger.logTaggedDebug(TAG, "getNetworkingStateStatic");
        if (!NetworkUtils.isNetworkConnected(AppHelper.getInstance().getContext())) {
            i = 0;
        }
        return i;
    }

    /**
     * Starts from the notch height. When StatusBarStatus is 1 and a notch exists, the larger of
     * notch and status-bar height is returned. For example, a notch of 80 and a status bar of 96
     * return 96. A device without a notch keeps 0 in either case.
     */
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

    /**
     * Triggers the callback registered for the key before reading it, so listeners learn which
     * parameter the game asked for.
     */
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

    /**
     * Starts a lookup only when none is pending. The flag is raised after the request is issued
     * and lowered in the callback, which also delivers the country code to the game through
     * onOnlineCountryCode.
     */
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

    /**
     * Type 1 checks album permission and type 2 checks camera permission; any other type returns
     * 0. The result is 1 when granted and 0 otherwise.
     */
    public static int getPhotoCameraAuthorizationStateStatic(int type) {
        COMLogger.logTaggedDebug(TAG, "getPhotoCameraAuthorizationStateStatic---type" + type);
        int result = 0;
        Activity act = ActivityHolder.getInstance().getGameActivity().getAct();
        //获取相册权限
        if (type == 1) {
            result = PermissionHelper.hasAlbumPermission(act, 9912) ? 1 : 0;
            //获取相机权限
        } else if (type == 2) {
            result = PermissionHelper.hasCameraPermission(act, 9911) ? 1 : 0;
        }

        COMLogger.logTaggedDebug(TAG, "getPhotoCameraAuthorizationStateStatic---result:" + result);

        return result;
    }

    public static String getPlatKeyStatic() {
        COMLogger.logTaggedDebug(TAG, "getPlatKeyStatic");
        return PayManagerTemplate.getPlatKeyStatic();
    }

    /**
     * Uses the online PolicyUrl when set. Otherwise it picks the Chinese or English built-in page
     * by whether the app language is exactly "zh_CN".
     */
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

    /**
     * Keeps two preferences, lastVerSp and previVerSp. On the first call lastVerSp is seeded with
     * the current version and "" is returned. When the current version differs from lastVerSp, the
     * old value moves to previVerSp and the current one becomes lastVerSp. For example, last "1.2"
     * running as "1.3" returns "1.2", and keeps returning it on later calls.
     */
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

    /**
     * Channels containing "google" get the packaged URL, which may be empty. All others get the
     * bundled privacy.html asset.
     */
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

    /**
     * With external storage mounted it measures the external files directory, returning 0 if that
     * directory is null. Without it, it measures the data partition. Both cases go through
     * getAvailableSize and report megabytes.
     */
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

    /**
     * Returns 50 when no context is held. Otherwise the activity's brightness as a percentage.
     */
    public static int getScreenBrightness() {
        COMLogger.logTaggedDebug(TAG, "getScreenBrightness");
        if (AppHelper.getInstance().getContext() == null) {
            return 50;
        }
        return BrightnessUtil.getBrightnessPercent((Activity) AppHelper.getInstance().getContext());
    }

    /**
     * Starts from the general screen height. When the held context is the game activity, the
     * engine view's size replaces it: in landscape (orientation 2) the shorter side, otherwise the
     * longer side. For example, a 1920x1080 view in landscape returns 1080. A view not yet laid
     * out, with width or height 0, keeps the general value.
     */
    public static int getScreenHeight() {
        COMLogger.logTaggedDebug(TAG, "getScreenHeight");
        Activity context = (Activity) AppHelper.getInstance().getContext();
        int screenHeight = BaseHelper.getScreenHeight(context);
        MainGameAct act = (MainGameAct) ActivityHolder.getInstance().getGameActivity();
        if (context == ActivityHolder.getInstance().getGameActivity().getAct()) {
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

    /**
     * Mirror of getScreenHeight: in landscape the longer side of the engine view is the width,
     * otherwise the shorter. For example, a 1920x1080 view gives 1920 in landscape and 1080 in
     * portrait, and a zero-sized view keeps the general screen width.
     */
    public static int getScreenWidth() {
        COMLogger.logTaggedDebug(TAG, "getScreenWidth");
        Activity context = (Activity) AppHelper.getInstance().getContext();
        int screenWidth = BaseHelper.getScreenWidth(context);
        MainGameAct act = (MainGameAct) ActivityHolder.getInstance().getGameActivity();
        if (context == ActivityHolder.getInstance().getGameActivity().getAct()) {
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

    /**
     * Shifts the stored server time by the offset found in the server time-zone string (pattern
     * ±hh:mm), treating the time as milliseconds. For example, "+08:00" adds 8 x 3,600,000 =
     * 28,800,000 ms, and "-05:30" subtracts 5.5 x 3,600,000 = 19,800,000 ms. A null zone, a zero
     * time or a zone without a match returns 0.
     */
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
        // Fixed positions work because the matched text is always exactly six characters: sign,
        // two hour digits, colon, two minute digits.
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

    /**
     * Returns CommonUtil.getInstallTime unchanged.
     */
    public static long getServerTimeStatic() {
        COMLogger.logTaggedDebug(TAG, "getServerTimeStatic");
        return CommonUtil.getInstallTime();
    }

    /**
     * Returns the server time-zone offset as signed hours. For example, "+05:45" gives 5.75 and
     * "-03:30" gives -3.5. A null or non-matching zone string gives 0.0.
     */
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

    /**
     * Parses CommonUtil.getSdkVersion as a whole number after removing any "+". For example, "+8"
     * gives 8. An empty or unparsable value gives 99.
     */
    public static int getServerTimeZoneStatic() {
        //获取服务器时区
        COMLogger.logTaggedDebug(TAG, "getServerTimeZoneStatic");
        String sdkVersion = CommonUtil.getSdkVersion();
        if (!TextUtils.isEmpty(sdkVersion)) {
            return PriceFormatter.parseInt(sdkVersion.replace("+", ""), 99);
        }
        return 99;
    }

    /**
     * A ShareMode of 0 is treated as unset and replaced by 2, as is a missing value.
     */
    public static int getShareMode() {
        COMLogger.logTaggedDebug(TAG, "getShareMode");
        //获取分享模式
        int adsInt = ConstantReader.getAdsInt("ShareMode", 2);
        return adsInt != 0 ? adsInt : 2;
    }

    /**
     * Same three-step fallback as getMarketShareUrl: online value, packaged value, then built-in
     * prefix plus package name. It only skips the final log line.
     */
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

    /**
     * Asks for the age hint with newlines removed, which is the single-line form.
     */
    public static String getShiLingTiShiStatic() {
        return getShilingtishi(1);
    }

    /**
     * Non-empty only when the under-age icon is not shown, the limit level is non-zero and the
     * string resource contains the "_age_" placeholder. For example, "Ages _age_+" with level 12
     * becomes "Ages 12+". When i is 1, newlines are also stripped.
     */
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

    /**
     * Returns the stored launch count from AppInfoProvider.
     */
    @JavascriptInterface
    public static int getStartNum() {
        COMLogger.logTaggedDebug(TAG, "getStartNum");
        //获取启动次数
        int startCount = AppInfoProvider.getInstance().getStartCount();
        COMLogger.logTaggedDebug(TAG, "getStartNum---count:" + startCount);
        return startCount;
    }

    public static int getStatusBarHeight(Context context) {
        COMLogger.logTaggedDebug(TAG, "getStatusBarHeight");
        return BaseHelper.getStatusBarHeight(context);
    }

    public static void getSubscriptionResultStatic(final String pProductID, final String pProductKey) {
        COMLogger.logTaggedDebug(TAG, "getSubscriptionResultStatic---pProductID:" + pProductID + ",pProductKey:" + pProductKey);
        PayManagerTemplate.getSubscriptionResultStatic(pProductID, pProductKey);
    }

    /**
     * Upper-cases the OS language tag and maps it to an index of SYS_LANGUAGE. Chinese tags return
     * 1 when they contain "CN", else 2. Spanish tags return 7 when they contain "MX", else 6. The
     * Norwegian forms return 15 and "IN_ID" returns 22. Everything else is matched by exact name
     * or by containing "<name>_". For example, "FR_CA" gives 3, and an unknown tag falls to 0, the
     * same as English.
     */
    @JavascriptInterface
    @Deprecated
    public static int getSystemLanguage() {
        String sysLang = getOsLanguage();
        COMLogger.logTaggedDebug(TAG, "getSystemLanguage:" + sysLang);
        sysLang = sysLang.toUpperCase(Locale.ENGLISH);
        if (TextUtils.isEmpty(sysLang)) {
            return 0;
        }
        // Chinese and Spanish are tested before the general scan because their region suffix
        // selects between two entries in the table.
        if (sysLang.contains("ZH_") || sysLang.equals("ZH")) {
            if (sysLang.contains("CN")) {
                return 1;
            }
            return 2;
        } else if (sysLang.contains("ES_") || sysLang.equals("ES")) {
            if (sysLang.contains("MX")) {
                return 7;
            }
            return 6;
        } else if (sysLang.equals("NB_NO") || sysLang.equals("NN_NO") || sysLang.equals("NO")) {
            return 15;
        } else {
            if (sysLang.equals("IN_ID")) {
                return 22;
            }
            for (int i = 0; i < SYS_LANGUAGE.length; i++) {
                if (sysLang.equals(SYS_LANGUAGE[i])) {
                    return i;
                }
                if (sysLang.contains(SYS_LANGUAGE[i] + "_")) {
                    return i;
                }
            }
            return 0;
        }
    }

    @Deprecated
    public static String getTermsServiceUrlStatic() {
        COMLogger.logTaggedDebug(TAG, "getTermsServiceUrlStatic");
        if (UserApp.getAppChannelStatic().contains("google")) {
            return ConstantReader.getAdsString("TermsServiceUrl", "");
        }
        return "file:///android_asset/agreement.html";
    }

    @JavascriptInterface
    public static String getUUID() {
        COMLogger.logTaggedDebug(TAG, "getUUID");
        return UserApp.getUUID();
    }

    /**
     * Returns AppHelper.getSessionToken unchanged.
     */
    public static String getUmengAppKey() {
        COMLogger.logTaggedDebug(TAG, "getUmengAppKey ");
        return AppHelper.getSessionToken();
    }

    /**
     * The level is reported only when the under-age icon is shown; otherwise 0.
     */
    public static int getUnderAgeLimitLevelStatic() {
        int level = 0;
        if (isShowUnderAgeIconStatic()) {
            level = EligibleAgeDialog.getUnderAgeLimitLevel();
        }
        COMLogger.logTaggedDebug(TAG, "getUnderAgeLimitLevelStatic---level:" + level);
        return level;
    }

    public static int getUserLauncherCount() {
        COMLogger.logTaggedDebug(TAG, "getUserLauncherCount");
        return BaseHelper.getUserLauncherCount();
    }

    @JavascriptInterface
    public static int getVersionCode() {
        COMLogger.logTaggedDebug(TAG, "getVersionCode");
        return UserApp.getVersionCode(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getVersionName() {
        COMLogger.logTaggedDebug(TAG, "getVersionName");
        return UserApp.getVersionName(UserApp.curApp());
    }

    public static int getVideoFillInfoStatic() {
        COMLogger.logTaggedDebug(TAG, "getVideoFillInfoStatic");
        return ConstantReader.getAdsInt("VideoFillInfo", 0);
    }

    /**
     * Returns 2 when video is allowed and ready, 1 when allowed but still loading, and 0 when
     * video is not allowed.
     */
    @JavascriptInterface
    public static int getVideoStatus() {
        COMLogger.logTaggedDebug(TAG, "getVideoStatus");
        if (AdsManagerHelper.getInstance().isAllowShowVideo() && AdsManagerHelper.getInstance().isVideoReady()) {
            return 2;
        }
        if (AdsManagerHelper.getInstance().isAllowShowVideo() && !AdsManagerHelper.getInstance().isVideoReady()) {
            return 1;
        }
        return 0;
    }

    /**
     * Reads the online ZhifuCheckInerval as an integer. A missing or non-numeric value becomes 30,
     * and anything at or below 5 is raised to 5. For example, "3" gives 5 and "abc" gives 30.
     */
    public static int getZhifuCheckIntervalStatic() {
        int inerval;
        COMLogger.logTaggedDebug(TAG, "getZhifuCheckIntervalStatic");
        String strChechInerval = ConfigStore.getOnlineConfig("ZhifuCheckInerval");
        try {
            inerval = Integer.valueOf(strChechInerval).intValue();
        } catch (Exception e) {
            UserApp.LogE("获取在线参数ZhifuCheckInerval 转int 异常 ：" + strChechInerval);
            inerval = 30;
        }
        return inerval <= 5 ? 5 : inerval;
    }

    public static String getZipDownLoadUrlStatic() {
        COMLogger.logTaggedDebug(TAG, "getZipDownLoadUrlStatic");
        return ZipDownloadManager.getInstance().getZipDownloadUrl(AppHelper.getInstance().getContext());
    }

    /**
     * Delegates to the two-argument overload with the URL as the market argument and a null
     * package name.
     */
    public static void gotoAppStore(String url) {
        COMLogger.logTaggedDebug(TAG, "gotoAppStore");
        gotoAppStore(url, null);
    }

    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic() {
        COMLogger.logTaggedDebug(TAG, "gotoPrivacyPolicyStatic");
        PrivacyGate.gotoPrivacyPolicyStatic((Activity) AppHelper.getInstance().getContext());
    }

    @JavascriptInterface
    public static void gotoTermsServiceStatic() {
        COMLogger.logTaggedDebug(TAG, "gotoTermsServiceStatic");
        PrivacyGate.gotoTermsServiceStatic((Activity) AppHelper.getInstance().getContext());
    }

    public static boolean hasUnFinishOrderStatic(String pProductID) {
        COMLogger.logTaggedDebug(TAG, "hasUnFinishOrderStatic");
        return PayManagerTemplate.hasUnFinishOrderStatic(pProductID);
    }

    @JavascriptInterface
    public static void hideBanner() {
        AdsManagerHelper.getInstance().hideBanner();
    }

    public static void hideBannerStatic() {
        COMLogger.logTaggedDebug(TAG, "hideBannerStatic");
        AdsManagerHelper.getInstance().hideBanner();
    }

    /**
     * Runs on the UI thread when a live activity is held. If the payment channel can open its own
     * store comment page, that is used. Otherwise InAppReview.reviewToGooglePlay is called
     * reflectively as a static method with no arguments. Any reflective failure is only logged.
     */
    public static void inAppReviewStatic() {
        UserApp.LogD("游戏调用inAppReviewStatic应用内评价");
        Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    boolean jump = PayManagerTemplate.getInstance().canJumpStoreComment();
                    UserApp.LogD("canJumpStoreComment:" + jump);
                    if (jump) {
                        PayManagerTemplate.getInstance().jumpStoreComment();
                        return;
                    }
                    try {
                        Class clazz = InAppReview.class;
                        clazz.getMethod("reviewToGooglePlay", new Class[0]).invoke(null, new Object[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        UserApp.LogD("游戏调用inAppReviewStatic应用内评价报错：" + e.getMessage());
                    }
                }
            });
        }
    }

    public static void initDefUserProps() {
        COMLogger.logTaggedDebug(TAG, "initDefUserProps");
        UserApp.initDefUserProps();
    }

    public static void initFeedAdsStatic(int startSceneCount, int overSceneCount) {
        COMLogger.logTaggedDebug(TAG, "initFeedAdsStatic  startSceneCount = " + startSceneCount + ", overSceneCount = " + overSceneCount);
        FeedAdsGameHelper.initFeedAdsStatic(startSceneCount, overSceneCount);
    }

    /**
     * Creates the sound manager bound to this activity. Every effect method in this file depends
     * on this having run first.
     */
    public static void initGame(Activity activity) {
        sC2dSound = new SoundEffectManager(activity);
    }

    public static void initGameOverBigAdsStatic() {
        COMLogger.logTaggedDebug(TAG, "initGameOverBigAdsStatic ");
        FeedAdsGameHelper.initGameOverBigAdsStatic();
    }

    public static void initGlobalParams() {
        COMLogger.logTaggedDebug(TAG, "initGlobalParams");
        UserApp.initGlobalParams();
    }

    /**
     * Seeds orientation from the current configuration so the screen-size getters have a value
     * before any orientation change.
     */
    public static void initOrientation() {
        COMLogger.logTaggedDebug(TAG, "initOrientation");
        orientation = AppHelper.getInstance().getContext().getResources().getConfiguration().orientation;
    }

    public static void initWatchConnect() {
        SdkInitCallbacks.getInstance().initWatchConnect(new InitWatchConnectCallback() {
            @Override
            public void onConnected(int nStatus) {
                GameCallbackBridge.onWatchConnected(nStatus);
            }
        });
    }

    /**
     * Uses the defaults shared by the other readiness shortcuts: an empty name and type "0".
     */
    public static boolean interstitialIsReadyStatic() {
        COMLogger.logTaggedDebug(TAG, "interstitialIsReadyStatic");
        return isInterstitialReadyStatic("", "0");
    }

    public static boolean isAdAZTestStatic() {
        COMLogger.logTaggedDebug(TAG, "isAdAZTestStatic");
        return AdsManagerHelper.getInstance().isAdAZTestStatic();
    }

    /**
     * An unknown id maps to an empty package name through getAppPackage before the install check.
     */
    public static boolean isAppInstalled(int id) {
        COMLogger.logTaggedDebug(TAG, "isAppInstalled");
        return UserApp.checkInstallPkg(AppHelper.getInstance().getContext(), getAppPackage(id));
    }

    /**
     * Counts storage as available when mounted read-write or read-only.
     */
    public static boolean isAvailable() {
        COMLogger.logTaggedDebug(TAG, "isAvailable");
        String state = Environment.getExternalStorageState();
        COMLogger.logTaggedDebug(TAG, "isAvailable---state:" + state);
        return "mounted".equals(state) || "mounted_ro".equals(state);
    }

    /**
     * On only when the packaged controlGameOverBigAds flag is set and the online value parses to
     * 0. Because the online default is 0, a missing online value counts as on. For example, online
     * "1" turns it off.
     */
    public static boolean isControlInsterAndBidAds() {
        COMLogger.logTaggedDebug(TAG, "isControlInsterAndBidAds");
        boolean controlGameOverBigAds = ConstantReader.getAdsBoolean("controlGameOverBigAds", false);
        boolean isBigInterstitialAds = PriceFormatter.parseInt(BaseHelper.getOnlineConfigParams("controlGameOverBigAds"), 0) == 0;
        return controlGameOverBigAds && isBigInterstitialAds;
    }

    /**
     * True when the online parameters were last requested for the version now running, by
     * comparing "_cur_req_ver" with VersionUtils' version.
     */
    public static boolean isCurrentVersionOnlineParam() {
        COMLogger.logTaggedDebug(TAG, "call isCurrentVersionOnlineParam");
        String onlineVersion = ConfigStore.getOnlineConfig("_cur_req_ver");
        String version = VersionUtils.getInstance().getVersion(UserApp.curApp());
        if (COMLogger.isShowLog()) {
            COMLogger.logTaggedDebug(TAG, "Current request online version = " + onlineVersion);
            COMLogger.logTaggedDebug(TAG, "Current version = " + version);
        }
        return onlineVersion.equals(version);
    }

    public static boolean isCustomVideoReadyStatic(int configId) {
        COMLogger.logTaggedDebug(TAG, "isCustomVideoReadyStatic" + configId);
        return AdsManagerHelper.getInstance().isVideoReady(configId);
    }

    public static boolean isDebugVersion() {
        COMLogger.logTaggedDebug(TAG, "isDebugVersion");
        return UserApp.isDebugVersion();
    }

    public static boolean isDevVersion() {
        COMLogger.logTaggedDebug(TAG, "isDevVersion");
        return UserApp.isDevVersion();
    }

    @JavascriptInterface
    public static boolean isFirstStartVer() {
        COMLogger.logTaggedDebug(TAG, "isFirstStartVer");
        boolean result = AppInfoProvider.getInstance().isFirstStartVersion();
        COMLogger.logTaggedDebug(TAG, "isFirstStartVer---result:" + result);
        return result;
    }

    public static boolean isFolderScreenDevice() {
        boolean isSpecialDevice = DeviceChecker.isSpecialDevice(AppHelper.getApplication());
        COMLogger.logTaggedDebug(TAG, "isFolderScreenDevice:" + isSpecialDevice);
        return isSpecialDevice;
    }

    public static boolean isGameFirstScenceLoadEnd() {
        COMLogger.logTaggedDebug(TAG, "isGameFirstScenceLoadEnd");
        return isFirstSenceLoadEnd;
    }

    public static boolean isHWPPS() {
        COMLogger.logTaggedDebug(TAG, "isHWPPS");
        return AppHelper.isHuaweiAdsEnabled();
    }

    /**
     * True only when a non-empty first-install version equals the current version name. For
     * example, installed "1.2" now running "1.3" returns false, marking an upgraded user.
     */
    @JavascriptInterface
    public static boolean isInstallVersion() {
        COMLogger.logTaggedDebug(TAG, "isInstallVersion");
        String installVersion = getInstallVersion();
        String currentVersion = getVersionName();
        if (installVersion != null && installVersion.length() > 0 && installVersion.equals(currentVersion)) {
            return true;
        }
        return false;
    }

    public static boolean isInterstitialReadyStatic(String game) {
        UserApp.LogD(TAG, "isInterstitialReadyStatic---game:" + game);
        return isInterstitialReadyStatic(game, "0");
    }

    public static boolean isNeedResotreStatic() {
        COMLogger.logTaggedDebug(TAG, "isNeedResotreStatic");
        return PayManagerTemplate.isNeedResotreStatic();
    }

    public static boolean isNetworkConnectStatic() {
        COMLogger.logTaggedDebug(TAG, "isNetworkConnectStatic");
        return NetworkUtils.isNetworkConnected(AppHelper.getInstance().getContext());
    }

    public static boolean isNoInterstitial() {
        COMLogger.logTaggedDebug(TAG, "isNoInterstitial ");
        return AdsManagerHelper.getInstance().isNoInterstitial();
    }

    public static boolean isOnlineParamReady() {
        COMLogger.logTaggedDebug(TAG, "isOnlineParamReady---call");
        return OnlineParamStatus.isReady();
    }

    public static boolean isOpenRemoveAds() {
        COMLogger.logTaggedDebug(TAG, "isOpenRemoveAds");
        return AdsManagerHelper.getInstance().isOpenRemoveAds();
    }

    public static boolean isOpenRemoveVideoAds() {
        UserApp.LogD(TAG, "游戏调用，isOpenRemoveVideoAds");
        return AdsManagerHelper.getInstance().isOpenRemoveVideosAds();
    }

    public static boolean isRequestLocationInEeaOrUnknownStatic() {
        COMLogger.logTaggedDebug(TAG, "isRequestLocationInEeaOrUnknownStatic");
        return GdprHelper.isRequestLocationInEeaOrUnknown();
    }

    public static boolean isRequestLocationInEeaOrUnknownStaticForNewGDPR() {
        COMLogger.logTaggedDebug(TAG, "isRequestLocationInEeaOrUnknownStaticForNewGDPR");
        return GdprHelper.isRequestLocationInEeaOrUnknown();
    }

    @JavascriptInterface
    public static boolean isRootSystem() {
        COMLogger.logTaggedDebug(TAG, "isRootSystem");
        return UserApp.isRootSystem();
    }

    public static boolean isSatisfiedGDPREngagementStatic() {
        COMLogger.logTaggedDebug(TAG, "isSatisfiedGDPREngagementStatic");
        boolean result = GdprHelper.isSatisfiedEngagement();
        COMLogger.logTaggedDebug(TAG, "isSatisfiedGDPREngagementStatic---result:" + result);
        return result;
    }

    /**
     * Returns false when ShowAdsBuyItems is off. When it is on, the result is still false if none
     * of the banner, interstitial, splash or video flags is set, so the purchase item is offered
     * only when there are ads to remove.
     */
    public static boolean isShowAdsBuyItems() {
        COMLogger.logTaggedDebug(TAG, "isShowAdsBuyItems");
        boolean showAdsBuyItems = ConstantReader.getAdsBoolean("ShowAdsBuyItems", false);
        if (showAdsBuyItems) {
            boolean showBanner = ConstantReader.getAdsBoolean("ShowBannerAd", false);
            boolean showInterstitial = ConstantReader.getAdsBoolean("ShowInterstitialAd", false);
            boolean showSplash = ConstantReader.getAdsBoolean("ShowSplashAd", false);
            boolean showVideo = ConstantReader.getAdsBoolean("ShowVideoAd", false);
            if (!showBanner && !showInterstitial && !showSplash && !showVideo) {
                return false;
            }
        }
        return showAdsBuyItems;
    }

    public static boolean isShowBuyPriceMoreThen30Static() {
        COMLogger.logTaggedDebug(TAG, "isShowBuyPriceMoreThen30Static");
        return PayManagerTemplate.isShowBuyPriceMoreThen30Static();
    }

    public static boolean isShowContactInformation() {
        COMLogger.logTaggedDebug(TAG, "isShowContactInformation");
        return ConstantReader.getAdsBoolean("ShowContactInformation", true);
    }

    /**
     * A version type containing "HIDDEN_COMMENT0" hides the rating entry, whatever the packaged
     * isShowComment value says.
     */
    @JavascriptInterface
    public static boolean isShowEvaluate() {
        COMLogger.logTaggedDebug(TAG, "isShowEvaluate");
        if (UserApp.getAppVerType().contains("HIDDEN_COMMENT0")) {
            return false;
        }
        return ConstantReader.getAdsBoolean("isShowComment", true);
    }

    public static boolean isShowFeedback() {
        COMLogger.logTaggedDebug(TAG, "isShowFeedback");
        return FeedbackHelper.isShowFeedback();
    }

    public static boolean isShowGameAdsBtnStatic() {
        COMLogger.logTaggedDebug(TAG, "isShowGameAdsBtnStatic");
        return AdsManagerHelper.getInstance().isShowGameAdsBtn();
    }

    /**
     * Shown only inside the China region, and there it is hidden only by an online value of
     * exactly "0". A missing online value therefore shows it.
     */
    public static boolean isShowMoreSettingStatic() {
        String TAG_ = TAG;
        COMLogger.logTaggedDebug(TAG_, "游戏调用是否显示更多设置：isShowMoreSettingStatic");
        String isShowMoreSetting = ConfigStore.getOnlineConfig("show_more_setting");
        //0：不显示 1：仅国内需要显示
        COMLogger.logTaggedDebug(TAG_, "在线参数：show_more_setting: " + isShowMoreSetting);
        boolean isCN = RegionUtil.isChinaRegion();
        COMLogger.logTaggedDebug(TAG_, "当前地区：" + (isCN ? "国内" : "国外"));
        boolean isShow = false;
        if (isCN && !TextUtils.equals("0", isShowMoreSetting)) {
            isShow = true;
        }
        COMLogger.logTaggedDebug(TAG_, "返回游戏是否显示更多设置：" + (isShow ? "显示" : "不显示"));
        return isShow;
    }

    /**
     * Applies only when the packaged flag is set and the user is on the first-install version.
     * Build time and now are both in seconds. Within 259,200 seconds (3 days) of the build the
     * method returns true, after that false. For example, a build 100,000 seconds old returns
     * true.
     */
    public static boolean isShowOneEntraceForMoreGameStatic() {
        COMLogger.logTaggedDebug(TAG, "isShowOneEntraceForMoreGameStatic");
        if (ConstantReader.getAdsBoolean("isShowOneEntraceForMoreGame", false)
                && BaseHelper.isInstallVersion(AppHelper.getInstance().getContext())) {
            long buildTime = CommonUtil.getBuildInfoTime(UserApp.curApp());
            long currend = System.currentTimeMillis() / 1000;
            long timeRange = currend - buildTime;
            if (timeRange >= 259200) {
                UserApp.LogE(TAG, "OneMoreGame 新用户打包时间超过3天，全部显示多玩法");
                return false;
            } else {
                UserApp.LogE(TAG, "OneMoreGame 新用户3天内，不显示多玩法");
                return true;
            }
        }
        return false;
    }

    public static boolean isShowPolicy() {
        COMLogger.logTaggedDebug(TAG, "isShowPolicy");
        return PrivacyGate.isShowPolicy(AppHelper.getInstance().getContext());
    }

    public static boolean isShowRealNameRegistration() {
        COMLogger.logTaggedDebug(TAG, "isShowRealNameRegistration");
        return ConstantReader.getAdsBoolean("ShowRealNameRegistration", true);
    }

    public static boolean isShowShare() {
        COMLogger.logTaggedDebug(TAG, "isShowShare");
        if (ConstantReader.getAdsBoolean("ShowShare", true)) {
            return true;
        }
        return false;
    }

    /**
     * Only domestic builds (AppLocation 0) on devices whose country code is "cn" consult the
     * packaged ShowUnderAgeIcon, which defaults to true. Every other case is false.
     */
    public static boolean isShowUnderAgeIconStatic() {
        boolean result = false;
        if (getAppLocal() == 0 && "cn".equalsIgnoreCase(DevicesUtils.getCountryCode(UserApp.curApp()))) {
            result = ConstantReader.getAdsBoolean("ShowUnderAgeIcon", true);
        }
        COMLogger.logTaggedDebug(TAG, "isShowUnderAgeIconStatic:" + result);
        return result;
    }

    public static boolean isShowUserProtocolStatic() {
        COMLogger.logTaggedDebug(TAG, "isShowUserProtocolStatic");
        return ConstantReader.getAdsBoolean("isShowUserProtocol", true);
    }

    public static boolean isShowVideoStatic() {
        COMLogger.logTaggedDebug(TAG, "isShowVideoStatic");
        return AdsManagerHelper.getInstance().isShowVideo();
    }

    public static boolean isSpliteChannelMode() {
        COMLogger.logTaggedDebug(TAG, "isSpliteChannelMode");
        return ChannelUtil.getInstance().isWeightedChannel();
    }

    public static boolean isSupportCollectGameLog() {
        COMLogger.logTaggedDebug(TAG, "isSupportCollectGameLog---call");
        return ConstantReader.getAdsBoolean("isOpenGameLogCollect", false);
    }

    public static boolean isSupportLogStatic() {
        COMLogger.logTaggedDebug(TAG, "isSupportLogStatic");
        boolean result = COMLogger.isShowLog();
        COMLogger.logTaggedDebug(TAG, "isSupportLogStatic---result:" + result);
        return result;
    }

    public static boolean isSupportOfferWallAdsStatic() {
        UserApp.LogD(TAG, "isSupportOfferWallAdsStatic");
        return AdsManagerHelper.getInstance().isSupportOfferWallAds();
    }

    public static boolean isSupportPayStatic() {
        COMLogger.logTaggedDebug(TAG, "isSupportPayStatic");
        return PayManagerTemplate.isSupportPayStatic();
    }

    /**
     * Treats any screen whose size class is LARGE or XLARGE as a tablet.
     */
    public static boolean isTabletDevice(Context context) {
        COMLogger.logTaggedDebug(TAG, "isTabletDevice");
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isVideoReadyStatic() {
        COMLogger.logTaggedDebug(TAG, "isVideoReadyStatic");
        return AdsManagerHelper.getInstance().isVideoReady();
    }

    /**
     * Reports whether the Wi-Fi radio is switched on, not whether the active connection uses it.
     */
    @JavascriptInterface
    public static boolean isWifi() {
        COMLogger.logTaggedDebug(TAG, "isWifi");
        WifiManager wifiManager = (WifiManager) UserApp.curApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    public static void jumpGameRecommendStatic() {
        COMLogger.logTaggedDebug(TAG, "jumpGameRecommendStatic");
        PayManagerTemplate.jumpGameRecommendStatic();
    }

    public static void jumpToAppSetting() {
        UserApp.LogD(TAG, "jumpToAppSetting");
        CommonUtil.jumpToAppSetting();
    }

    /**
     * Opens the location settings screen on the UI thread when a live activity is held. The helper
     * below drops a null intent and starts the activity through the context.
     */
    public static void jumpToGPSSettingStatic(){
        COMLogger.logTaggedDebug(TAG, "jumpToGPSSettingStatic");
        Activity context = (Activity) AppHelper.getInstance().getContext();
        if(context==null || context.isFinishing()){
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent it = new Intent();
                it.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityChecked(AppHelper.getInstance().getContext(), it);
            }

            public static void startActivityChecked(Context context, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                context.startActivity(intent);
            }
        });
    }


    /**
     * Only acts when Build.MANUFACTURER matches the literal checked below, ignoring case; on other
     * devices nothing opens. It tries two vendor permission-editor activities in turn, then falls
     * back to the app's system details page. A failed start, such as a missing activity, throws
     * and moves on to the next attempt.
     */
    public static void jumpToPermissionSettingStatic() {
        COMLogger.logTaggedDebug(TAG, "jumpToPermissionSettingStatic");
        Activity context = (Activity) AppHelper.getInstance().getContext();
        if(context==null || context.isFinishing()){
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String device = Build.MANUFACTURER;
                COMLogger.logTaggedDebug(TAG, "jumpToPermissionSettingStatic: device:" + device);
                if ("Xiaomi".equalsIgnoreCase(device)) {
                    try {
                        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                        intent.putExtra("extra_pkgname", getPackageName());
                        startActivityFromActivity(context, intent);
                    } catch (Exception e) {
                        try {
                            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                            intent.putExtra("extra_pkgname", getPackageName());
                            startActivityFromActivity(context, intent);
                        } catch (Exception ee) {
                            Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri packageURI = Uri.fromParts("package", getPackageName(), null);
                            localIntent.setData(packageURI);
                            startActivityFromActivity(context, localIntent);
                        }
                    }
                }
            }

            public static void startActivityFromActivity(Activity activity, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Opens the app's system details page directly on the calling thread, without a live-activity
     * check.
     */
    public static void jumpToSetAccessRightStatic() {
        COMLogger.logTaggedDebug(TAG, "jumpToSetAccessRightStatic");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", AppHelper.getInstance().getContext().getPackageName(), null));
        safedkContextStartActivity(AppHelper.getInstance().getContext(), intent);
    }

    /**
     * Opens the system settings root on the UI thread when a live activity is held, using the same
     * null-intent guard as the location variant.
     */
    public static void jumpToSettingStatic(){
        COMLogger.logTaggedDebug(TAG, "jumpToSettingStatic");
        Activity context = (Activity) AppHelper.getInstance().getContext();
        if(context==null || context.isFinishing()){
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent it = new Intent();
                it.setAction(Settings.ACTION_SETTINGS);
                startActivityGuarded(AppHelper.getInstance().getContext(), it);
            }

            public static void startActivityGuarded(Context context, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                context.startActivity(intent);
            }
        });
    }

    public static void killProcess() {
        COMLogger.logTaggedDebug(TAG, "killProcess");
        UserApp.killProcess();
    }

    public static boolean launcherByVivoGameCenterStatic() {
        COMLogger.logTaggedDebug(TAG, "launcherByVivoGameCenterStatic");
        return PayManagerTemplate.getInstance().launcherByGameCenter();
    }

    /**
     * The anonymous callback overrides nothing, so launch results are not passed back to the game
     * from here.
     */
    public static void launcherMiniGame(String appId) {
        COMLogger.logTaggedDebug(TAG, "launcherMiniGame---gameID:"+appId);
        GameBoxManagerTemplate.getInstance().launcherMiniGame(appId, new MiniGameLaunchCallback() {});
    }


    /**
     * Treats uid as a full URI and opens it only when a context exists and FileUtils.isAvailable
     * agrees. An analytics event with the URI and "success" or "fail" is logged either way, and
     * the returned boolean matches that result.
     */
    public static boolean linkToWeiboProfileInfo(String uid) {
        COMLogger.logTaggedDebug(TAG, "linkToWeiboProfileInfo---call");
        boolean statusResult = false;
        Context context = AppHelper.getInstance().getContext();
        if(context!=null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            FileUtils oFileUtils = FileUtils.getInstance();
            if (oFileUtils.isAvailable(context)) {
                intent.setData(Uri.parse(uid));
                safedkContextStartActivity(context, intent);
                statusResult = true;
            }
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("action", "linkToWeiboProfileInfo");
        params.put("content", uid);
        params.put("result", statusResult ? "success" : "fail");
        EventTracker.logEventWithMap("app_deep_link_analytics", params);

        return statusResult;
    }

    public static int loadAdsNew(int adsStyle, int adsRecall,  int adsCount) {
        UserApp.LogD(TAG, "loadAdsNew" + " index = " +  adsStyle + ", scene = " + adsRecall + ", id = " + adsCount);
        return C2dxAdsViewHelper.loadAdsNew(adsStyle, adsRecall, adsCount);
    }

    public static int loadAndShowNewIconAndStreamerAdsStatic(String adKey, int frequency, int adPlacement, int x, int y, int radius){
        UserApp.LogD(TAG, "showNewIconAndStreamerAdsStatic,展示广告adKey："+adKey+" type:"+frequency+" x:"+adPlacement+" y:"+x+" width:"+y+" height:"+radius);
        return NewIconAdsManager.getInstance().loadAndShowAds(adKey, frequency, adPlacement, x, y, radius);
    }

    public static void loadProductInfoStatic(String allProductIds) {
        COMLogger.logTaggedDebug(TAG, "loadProductInfoStatic" + " skus = " +  allProductIds);
        PayManagerTemplate.loadProductInfoStatic(allProductIds);
    }

    public static void loginAppServerStatic(){
        UserApp.LogD("GameActHelper-游戏调用loginAppServerStatic ");
        LoginManager.loginAppServer();
    }

    /**
     * Picks the login route on the UI thread from the channel id. Channel "2" uses the channel's
     * own login, and every other id uses the given login type. Only failures are reported here, as
     * result 0 with the message. Success reaches the game through LoginManager.
     */
    public static void loginComStatic(int loginType) {
        COMLogger.logTaggedDebug(TAG, "loginComStatic---inOrOut:"+loginType);
        ((MainGameAct) ActivityHolder.getInstance().getCurrentActivity()).getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int appChannelID = LoginHelper.getChannelId(AppHelper.getInstance().getContext());
                String curChannelId = String.valueOf(appChannelID);

                LoginCallback outMCallback = new LoginCallback() {
                    @Override
                    public void onLoginFailure(int code, String msg) {
                        UserApp.LogD("COM-Login", "登入失败， code = " + code + ", msg = " + msg);
                        GameCallbackBridge.notifyLoginResult(0, msg);
                    }
                };

                if (TextUtils.equals("2", curChannelId)) {
                    LoginManager.loginWithAppChannel(outMCallback);
                } else {
                    LoginManager.login(loginType, curChannelId, outMCallback);
                }
            }
        });
    }

    public static void loginDismissDialog() {
        UserApp.LogD("COM-Login", "loginGetCurrentUserInfo");
    }

    /**
     * Starts a login with the fixed type 107 and an empty channel id on the UI thread. Failures
     * are forwarded as result 0 with the message.
     */
    public static void loginFacebookStatic() {
        COMLogger.logTaggedDebug(TAG, "loginFacebookStatic");
        AppHelper.getInstance().getContext();
        Activity context = (Activity) AppHelper.getInstance().getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.login(107, "", (code, msg) -> onLoginFailure(code, msg));
            }

            private void onLoginFailure(int code, String msg) {
                GameCallbackBridge.notifyLoginResult(0, msg);
            }
        });
    }


    /**
     * Reads the current user info on the UI thread. A null or empty value is always delivered as
     * "".
     */
    public static void loginGetCurrentUserInfo() {
        COMLogger.logTaggedDebug(TAG, "loginGetCurrentUserInfo");
        Activity context = (Activity) AppHelper.getInstance().getContext();
        Activity activity = (Activity) AppHelper.getInstance().getContext();
        if(activity==null || activity.isFinishing()){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String userInfoStr = LoginManager.getCurrentUserInfo(false);
                COMLogger.logTaggedDebug(TAG, "loginGetCurrentUserInfo---userInfoStr:"+userInfoStr);
                if(TextUtils.isEmpty(userInfoStr)){
                    GameCallbackBridge.notifyCurrentUserInfo("");
                }else {
                    GameCallbackBridge.notifyCurrentUserInfo(userInfoStr);
                }
            }
        });


    }

    public static void loginGetUserDataStatic(String requestInfo){
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic-keyInfo： "+requestInfo);
        LoginManager.getUserData(requestInfo);
    }

    public static int loginServerStateStatic(){
        int loginState = LoginManager.getLoginState();
        UserApp.LogD("GameActHelper-游戏调用loginServerStateStatic 返回loginState:"+loginState);
        return loginState;
    }

    public static void loginUploadUserDataStatic(String infoKey, String infoData){
        UserApp.LogD("GameActHelper-游戏调用loginUploadUserDataStatic "+" keyInfo:"+infoKey+" valueInfo:"+infoData);
        LoginManager.uploadUserData(infoKey, infoData);
    }

    public static void manageAllSubscriptionStatic() {
        COMLogger.logTaggedDebug(TAG, "manageAllSubscriptionStatic");
        PayManagerTemplate.manageAllSubscriptionStatic();
    }

    public static void manageSubscriptionStatic(String productId) {
        COMLogger.logTaggedDebug(TAG, "manageSubscriptionStatic---sku:"+productId);
        PayManagerTemplate.manageSubscriptionStatic(productId);
    }

    /**
     * Share initialisation is needed only when ShowShare is on and the channel does not contain
     * "google".
     */
    public static boolean needInitShareSDK() {
        COMLogger.logTaggedDebug(TAG, "needInitShareSDK");
        boolean showShare= ConstantReader.getAdsBoolean("ShowShare",true);
        String channel= UserApp.getAppChannelStatic();
        UserApp.LogD(TAG,"判断ShareSDK初始化，showShare:"+showShare+", channel:"+channel);
        if(showShare && !channel.contains("google")){
            return true;
        }else {
            return false;
        }
    }

    /*
     *  @brief 游戏创建订单
     *  @param productId  商品ID
     *  @param extrasParams 游戏开发者可以传入自定义的参数，作为自有的订单ID或者其他用处
     */
    public static void newOrderInfoByGameStatic(String productId, String extrasParams) {
        COMLogger.logTaggedDebug(TAG, "newOrderInfoByGameStatic");
        PayManagerTemplate.newOrderInfoByGameStatic(productId, extrasParams);
    }

    public static void newOrderInfoByStrongNetGameStatic(String productId, String extrasParams) {
        COMLogger.logTaggedDebug(TAG, "newOrderInfoByStrongNetGameStatic");
        PayManagerTemplate.newOrderInfoByStrongNetGameStatic(productId, extrasParams);
    }

    public static boolean offWallAdsIsReadyStatic(String link) {
        UserApp.LogD(TAG, "offWallAdsIsReadyStatic adsCode = " + link);
        return AdsManagerHelper.getInstance().offWallAdsIsReady(link);
    }

    public static void onBuyItem(String itemID, int count, double price) {
        COMLogger.logTaggedDebug(TAG, "onBuyItem item_id = " +  itemID + ", number = "+ count + ", price = "+price);
        BaseHelper.onBuyItem(itemID, count, price);
    }

    @JavascriptInterface
    public static void onDuration(String type, String subtype, int duration) {
        BaseHelper.onEventDuration(type, subtype, duration);
    }

    @JavascriptInterface
    public static void onEvent(String type, String subtype, int tag) {
        BaseHelper.onEvent(UserApp.curApp(),type, subtype, tag);
    }

    public static void onEventDuration(String mEvent, int iDuration){
        COMLogger.logTaggedDebug(TAG, "onEventDuration event_id = " +  mEvent + ",ms = "+ iDuration);
        BaseHelper.onEventDuration(mEvent, iDuration);
    }


    public static void onEventFirebaseEarnVirtualCurrency(String virtual_currency_name, int value) {
        COMLogger.logTaggedDebug(TAG, "onEventFirebaseEarnVirtualCurrency virtual_currency_name = " + virtual_currency_name + ", value = " + value);
        BaseHelper.onEventFirebaseEarnVirtualCurrency(virtual_currency_name, value);
    }

    public static void onEventFirebasePostScore(String character, String level, String score) {
        COMLogger.logTaggedDebug(TAG, "onEventFirebasePostScore character = " + character + ", level = "+ level + ", score = "+score);
        BaseHelper.onEventFirebasePostScore(character, level, score);
    }

    public static void onEventFirebaseSelectContent(String content_type, String item_id) {
        COMLogger.logTaggedDebug(TAG, "onEventFirebaseSelectContent content_type = " + content_type + ", item_id = " + item_id);
        BaseHelper.onEventFirebaseSelectContent(content_type, item_id);
    }

    public static void onEventFirebaseShare(String content_type, String item_id) {
        COMLogger.logTaggedDebug(TAG, "onEventFirebaseShare content_type = " +  content_type + ", item_id = " + item_id);
        BaseHelper.onEventFirebaseShare(content_type, item_id);
    }

    public static void onEventFirebaseSpendVirtualCurrency(String virtual_currency_name, int value) {
        COMLogger.logTaggedDebug(TAG, "onEventFirebaseSpendVirtualCurrency virtual_currency_name = " + virtual_currency_name + ", value = " + value);
        BaseHelper.onEventFirebaseSpendVirtualCurrency(virtual_currency_name, value);
    }

    public static void onEventFirebaseTutorialBegin(String value){
        COMLogger.logTaggedDebug(TAG, "onEventFirebaseTutorialBegin game = " +  value);
        BaseHelper.onEventFirebaseTutorialBegin(value);
    }

    public static void onEventFirebaseTutorialComplete(String value){
        COMLogger.logTaggedDebug(TAG, "onEventFirebaseTutorialComplete game = " +  value);
        BaseHelper.onEventFirebaseTutorialComplete(value);
    }

    public static void onEventFirebaseUnlockAchievement(String value){
        COMLogger.logTaggedDebug(TAG, "onEventFirebaseUnlockAchievement achievement_id = " +  value);
        BaseHelper.onEventFirebaseUnlockAchievement(value);
    }

    /**
     * Marks the home and game startup trace points, then sends a home event whose name grows with
     * the launch flags. For example, the first launch ever, which is also the first of the day,
     * sends "app_home_life_first_day_first". A second event carries the launch count, both flags
     * and, when PageTimer has one, the "game_act" duration in ms.
     */
    public static void onEventHomeApp() {
        StartupTrace.mark(StartupTrace.HOME_MARK);
        StartupTrace.mark(StartupTrace.GAME_MARK);

        HashMap<String, Object> params = new HashMap<String, Object>();

        boolean isFirstLife = BaseHelper.isFirstLuncherInLife();

        boolean isEveryDayFirst = BaseHelper.isFirstLuncherEveryDay();
        String eventName = "app_home";
        if (isFirstLife) {
            eventName = eventName + "_life_first";
        }
        if (isEveryDayFirst) {
            eventName = eventName + "_day_first";
        }
        BaseHelper.onEvent("app", eventName);

        params.put("count", getUserLauncherCount());
        params.put("life_first", BaseHelper.isFirstLuncherInLife());
        params.put("day_first", BaseHelper.isFirstLuncherEveryDay());

        Long iDuration = PageTimer.getInstance().getDuration("game_act");
        if (iDuration != null) {
            params.put("_duration_ms", iDuration);
        }

        BaseHelper.onNewEvent("app_home", params);
    }

    public static void onEventOnlyOnce(String mEvent, String iLabel) {
        COMLogger.logTaggedDebug(TAG, "onEventOnlyOnce event_id = " + mEvent + ",label = " + iLabel);
        BaseHelper.onEventOnlyOnce(mEvent, iLabel);
    }

    public static void onEventOrder(String mEvent, String iLabel) {
        COMLogger.logTaggedDebug(TAG, "onEventOrder event_id = "+ mEvent +", label = " + iLabel);
        BaseHelper.onEventOrder(mEvent, iLabel);
    }

    public static void onLevelFail(String level_id) {
        COMLogger.logTaggedDebug(TAG, "onLevelFail level_id = " + level_id);
        BaseHelper.onLevelFail(level_id);
    }

    public static void onLevelFinish(String level_id) {
        COMLogger.logTaggedDebug(TAG, "onLevelFinish level_id = " +  level_id);
        BaseHelper.onLevelFinish(level_id);
    }

    public static void onLevelStart(String level_id) {
        COMLogger.logTaggedDebug(TAG, "onLevelStart level_id = " + level_id);
        BaseHelper.onLevelStart(level_id);
    }

    /**
     * Reads the native library name from the manifest meta-data key android.app.lib_name and loads
     * it through CommonUtil. A missing package entry shows a toast instead.
     */
    public static void onLoadNativeLibraries(Context context) {
        UserApp.LogD(TAG, "onLoadNativeLibraries");
        if(context==null){
            return;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            String libName = metaData.getString("android.app.lib_name");
            CommonUtil.loadArmV7Library(context, libName);
        } catch (PackageManager.NameNotFoundException e) {
            UserApp.showToast(context, "加载游戏so失败");
        }
    }

    public static void onNewEvent(String id) {
        COMLogger.logTaggedDebug(TAG, "onNewEvent event_id = " + id);
        BaseHelper.onNewEvent(id);
    }

    /**
     * event事件计时开始
     *
     */
    public static void onNewEventDurationStart(String event_id) {
        COMLogger.logTaggedDebug(TAG,"onNewEventDurationStart eventId = "+event_id);

        BaseHelper.onNewEventDurationStart(event_id);
    }

    /**
     * 只记录一次的event
     *
     * @param event_id 该次事件id
     */
    public static void onNewEventOnlyOnce(String event_id) {
        COMLogger.logTaggedDebug(TAG, "onNewEventOnlyOnce event_id = " + event_id);

        BaseHelper.onNewEventOnlyOnce(event_id);
    }

    /**
     * 新event事件记录(上报AppsFlyer)
     *
     * @param event_id       该次事件id
     * @param jsonProperties 事件相关的属性参数
     */
    public static void onNewEventToAppsFlyer(String event_id, String jsonProperties) {
        COMLogger.logTaggedDebug(TAG, "onNewEventToAppsFlyer event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        try {
            HashMap<String, Object> eventValMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject(jsonProperties);
            for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                Object value = (Object) jsonObject.get(key);
                eventValMap.put(key, value);
            }

            AppsFlyerManager.logEventWithParams(event_id, eventValMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新event事件记录(上报firebase)
     *
     * @param event_id       该次事件id
     * @param jsonProperties 事件相关的属性参数
     */
    public static void onNewEventToFirebase(String event_id, String jsonProperties) {
        COMLogger.logTaggedDebug(TAG, "onNewEventToFirebase event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        try {
            HashMap<String, Object> eventValMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject(jsonProperties);
            for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                Object value = (Object) jsonObject.get(key);
                eventValMap.put(key, value);
            }

            FirebaseEventSender.logEvent(event_id, eventValMap);

        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "onNewEventToFirebase exception: event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        }
    }

    /**
     * 页面记录间隔结束
     *
     * @param page_id 此次页面id
     */
    public static void onPageEnd(String page_id) {
        COMLogger.logTaggedDebug(TAG,"onPageEnd page_id = " + page_id);
        BaseHelper.onPageEnd(page_id);
    }

    /**
     * 页面记录间隔开始
     *
     * @param page_id 此次页面id
     */
    public static void onPageStart(String page_id) {
        COMLogger.logTaggedDebug(TAG,"onPageStart page_id = " + page_id);
        BaseHelper.onPageStart(page_id);
    }

    /**
     * 是否需要下载资源 游戏调用
     *
     * @return 是否需要下载资源
     */
    public static boolean onlineResStatic() {
        COMLogger.logTaggedDebug(TAG, "onlineResStatic");

        boolean ret =  ConstantReader.getAdsBoolean("onlineRes", false);

        UserApp.LogD(TAG,"\u6e38\u620f\u8c03\u7528\uff0c\u5224\u65ad\u662f\u5426\u9700\u8981\u4e0b\u8f7d\u8d44\u6e90\uff1a"+ret);

        return ret;
    }

    /**
     * 通过包名打开应用
     *
     * @param index app package index
     */
    public static void openApp(int index) {
        COMLogger.logTaggedDebug(TAG,"openApp");
        UserApp.curApp().openApp(getAppPackage(index));
    }

    /**
     * 通过Scheme URL打开指定的app应用
     *
     * @param pkgName 包名
     * @param scheme  URL
     * @return boolean
     */
    public static boolean openAppScheme(String pkgName, String scheme){
        COMLogger.logTaggedDebug(TAG,"openAppScheme");

        Context c = AppHelper.getInstance().getContext();
        PackageManager pm = c.getPackageManager();

        try {
            ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
            if (!info.enabled) { // disabled app
                return false;
            } else {
                Uri uri = Uri.parse(scheme);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                safedkContextStartActivity(c, intent);
            }

            return true;

        } catch (PackageManager.NameNotFoundException e) { // uninstall app
            UserApp.LogD(TAG,String.format(Locale.ENGLISH,"\u901a\u8fc7Scheme\u6253\u5f00App\u5931\u8d25,\u5305\u540d:%s, scheme url:%s", pkgName, scheme));
        }

        return false;
    }

    /**
     * 通知开放SDK打开OPPO超休闲游戏中心
     */
    public static void openOppoGameCenterStatic(){
        UserApp.LogD(TAG,"\u6e38\u620f\u8c03\u7528\uff0c\u6253\u5f00Oppo\u8d85\u4f11\u95f2\u6e38\u620f\u4e2d\u5fc3");

        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            UserApp.LogD(TAG, "Activity\u4e3a\u7a7a");
            return;
        }

        UserApp.setAllowShowInter(false);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManagerTemplate.getInstance().jumpLeisureSubject();
            }
        });
    }

    /**
     * 打开隐私召回页
     */
    public static void openPrivacyRecallActStatic(){
        COMLogger.logTaggedDebug(TAG,"openPrivacyRecallActStatic");

        PrivacyRecallHelper.openPrivacyRecall();
    }

    /**
     * 通过路径打开网页
     *
     * @param url     url
     * @param flag    未使用
     */
    @Deprecated
    public static void openUrl(String url, boolean flag){

        openUrl(url);
    }

    /**
     * 通知开放SDK打开VIVO超休闲游戏中心
     */
    public static void openVivoGameCenterStatic(){
        UserApp.LogD(TAG, "\u6e38\u620f\u8c03\u7528\uff0c\u6253\u5f00Vivo\u8d85\u4f11\u95f2\u6e38\u620f\u4e2d\u5fc3");

        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            UserApp.LogD(TAG, "Activity\u4e3a\u7a7a");
            return;
        }

        UserApp.setAllowShowInter(false);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManagerTemplate.getInstance().jumpGameCenter();
            }
        });
    }

    /**
     * 暂停全部音效
     */
    public static void pauseAllEffects(){
        COMLogger.logTaggedDebug(TAG,"pauseAllEffects");

        sC2dSound.pauseAllEffects();
    }

    /**
     * 暂停音效
     *
     * @param soundId soundId
     */
    public static void pauseEffect(int soundId){
        COMLogger.logTaggedDebug(TAG,"pauseEffect");

        sC2dSound.pauseEffect(soundId);
    }

    /**
     * 购买按钮点击的事件
     *
     * @param ref 购买商品的sku
     */
    public static void payClickEventStatic(String ref) {
        COMLogger.logTaggedDebug(TAG,"payClickEventStatic---sku:"+ref);

        PayManagerTemplate.payClickEventStatic(ref);
    }

    /**
     * 商品购买失败的事件
     *
     * @param ref 购买商品的sku
     */
    public static void payFailEventStatic( String ref) {
        COMLogger.logTaggedDebug(TAG,"payFailEventStatic---sku:"+ref);

        PayManagerTemplate.payFailEventStatic(ref);
    }

    /**
     * 购买界面展示的事件
     *
     * @param ref 购买商品的sku
     */
    public static void payShowEventStatic(String ref) {
        COMLogger.logTaggedDebug(TAG,"payShowEventStatic---sku:"+ref);

        PayManagerTemplate.payShowEventStatic(ref);
    }

    /**
     * playEffect
     *
     * @param path   path
     * @param isLoop isLoop
     * @return int
     */
    public static int playEffect(String path, boolean isLoop) {
        COMLogger.logTaggedDebug(TAG,"playEffect");

        return playEffect(path,isLoop,1.0f,0.0f,1.0f);
    }

    /**
     * 播放视频或者插屏广告
     *
     * @param showInterstitial 是否是插屏广告
     * @param admobKey 广告key
     */
    public static boolean playVideoStatic(boolean showInterstitial, String admobKey) {
        COMLogger.logTaggedDebug(TAG,"playVideoStatic showInterstital = " + showInterstitial + ", game = " + admobKey);

        return AdsManagerHelper.getInstance().playVideoStatic(
                showInterstitial, admobKey);
    }

    /**
     * 预加载音效文件
     *
     * @param path audio path, 多个路径以逗号分隔
     */
    public static void preloadEffect(String path){
        COMLogger.logTaggedDebug(TAG,"preloadEffect");

        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (path.contains(",")) {
            String[] paths = path.split(",");
            for (int i = 0; i < paths.length; i++) {
                if (!TextUtils.isEmpty(paths[i])) {
                    sC2dSound.preloadEffect(paths[i]);
                }
            }
        } else {
            sC2dSound.preloadEffect(path);
        }
    }

    /**
     * 拉取云存档
     *
     * @param callback 云存档的key
     */
    public static void pullCloudArchive(final String callback) {
        COMLogger.logTaggedDebug(TAG,"uploadCloudArchive---key :" + callback);

        CloudArchiveApi.pullCloudArchive(callback, new CloudArchiveApi.Callback() {
            @Override
            public void onResult(int code, String msg, String archiveData, String time) {
                GameCallbackBridge.onPullCloudArchiveResult(code, msg, archiveData, time);
            }
        });
    }

    /**
     * 查询服务器上未完成的订单
     *
     * @return boolean
     */
    public static boolean quaryUnFinishOrderFromServerStatic() {
        COMLogger.logSdkDebug("quaryUnFinishOrderFromServerStatic");

        return PayManagerTemplate.quaryUnFinishOrderFromServerStatic();
    }

    /**
     * 查询服务器orderid是否正确
     *
     * @param orderID 订单号
     * @param type    状态
     */
    public static void queryOrderfromServerStatic(String orderID, int type) {
        COMLogger.logTaggedDebug(TAG,"queryOrderfromServerStatic orderID = " + orderID + ", status = " + type);

        PayManagerTemplate.queryOrderfromServerStatic(orderID, type);
    }

    /**
     * 查询向Watch端发送文件的进度
     */
    public static void querySendFileToWatchProgress(String last){
        // Queries the progress synchronously and reports it straight away through the callback
        // bridge.
        long ret = SdkInitCallbacks.getInstance().querySendFileProgress(last);

        GameCallbackBridge.onSendFileToWatchProgress(ret);
    }

    /**
     * 上传排行榜信息
     *
     * @param rankProp             rankProp
     * @param userId               userId
     * @param rankPropertyName     rankPropertyName
     * @param rankCustomPropertyStr rankCustomPropertyStr
     * @param timeSection          timeSection
     */
    public static void ranklistAddRankData(String rankProp, String userId, String rankPropertyName, String rankCustomPropertyStr, int timeSection) {
        COMLogger.logTaggedDebug(TAG,"ranklistAddRankData---rankProp:"+rankProp+",userId:"+userId+",rankPropertyName:"+rankPropertyName+",customName:"+rankCustomPropertyStr+",timeSection:"+timeSection);

        final String gameId = UserApp.getGameId();
        final String countryCode= getOsCountryCode();

        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RanklistApi.addRankData(gameId,
                        rankProp,
                        userId,
                        countryCode,
                        rankPropertyName,
                        rankCustomPropertyStr,
                        timeSection,
                        new IRanklistCallback() {
                            @Override
                            public void onFail(String code, String msg) {
                                COMLogger.logTaggedDebug(TAG,"ranklistAddRankData-onFail code:"+code+",msg:"+msg);

                                int iCode = -1;
                                try {
                                    iCode = Integer.valueOf(code);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                GameCallbackBridge.onRanklistAddRankDataResult(iCode, msg);
                            }

                            @Override
                            public void onSuccess(String data) {
                                COMLogger.logTaggedDebug(TAG,"ranklistAddRankData---onSuccess:"+data);

                                GameCallbackBridge.onRanklistAddRankDataResult(0, data);
                            }
                        });
            }
        });
    }

    /**
     * 查询排行榜状态
     */
    public static void ranklistQueryRank() {
        COMLogger.logTaggedDebug(TAG,"ranklistQueryRank");

        final String gameId = UserApp.getGameId();
        final String countryCode= getOsCountryCode();

        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RanklistApi.queryRank(gameId, countryCode, new IRanklistCallback() {
                    @Override
                    public void onFail(String code, String msg) {
                        COMLogger.logTaggedDebug(TAG,"ranklistQueryRank-onFail code:"+code+",msg:"+msg);

                        int iCode = -1;
                        try {
                            iCode = Integer.valueOf(code);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        GameCallbackBridge.onRanklistQueryRankResult(iCode, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        COMLogger.logTaggedDebug(TAG,"ranklistQueryRank---onSuccess:"+data);

                        GameCallbackBridge.onRanklistQueryRankResult(0, data);
                    }
                });
            }
        });
    }

    /**
     * 拉取排行榜信息
     *
     * @param userId               userId
     * @param rankCustomPropertyStr rankCustomPropertyStr
     * @param startIndex           startIndex
     * @param endIndex             endIndex
     * @param timeSection          timeSection
     * @param rankPropertyName     rankPropertyName
     */
    public static void ranklistQueryRankList(String userId, String rankCustomPropertyStr, int startIndex, int endIndex, int timeSection, String rankPropertyName) {
        COMLogger.logTaggedDebug(TAG,"ranklistQueryRankList---userId:"+userId+",customName:"+rankCustomPropertyStr+",rank:"+startIndex+",size:"+endIndex+",timeSection:"+timeSection+",rankPropertyName:"+rankPropertyName);

        final String gameId = UserApp.getGameId();
        final String countryCode= getOsCountryCode();

        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RanklistApi.queryRankList(gameId,
                            userId,
                            rankCustomPropertyStr,
                            startIndex,
                            endIndex,
                            timeSection,
                            rankPropertyName,
                            countryCode,
                            new IRanklistCallback() {
                                @Override
                                public void onFail(String code, String msg) {
                                    COMLogger.logTaggedDebug(TAG,"ranklistQueryRankList-onFail code:"+code+",msg:"+msg);

                                    int iCode = -1;
                                    try {
                                        iCode = Integer.valueOf(code);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    GameCallbackBridge.onRanklistQueryRankListResult(iCode, msg);
                                }

                                @Override
                                public void onSuccess(String data) {
                                    COMLogger.logTaggedDebug(TAG,"ranklistQueryRankList---onSuccess:"+data);

                                    GameCallbackBridge.onRanklistQueryRankListResult(0, data);
                                }
                            });
            }
        });
    }


    /**
     * 拉取自己在排行榜中的信息
     *
     * @param userId               userId
     * @param rankCustomPropertyStr rankCustomPropertyStr
     * @param timeSection          timeSection
     * @param rankPropertyName     rankPropertyName
     */
    public static void ranklistQueryUserRankList(String userId, String rankCustomPropertyStr, int timeSection, String rankPropertyName) {
        COMLogger.logTaggedDebug(TAG,"ranklistQueryUserRankList---userId:"+userId+",customName:"+rankCustomPropertyStr+",timeSection:"+timeSection+",rankPropertyName:"+rankPropertyName);

        final String gameId = UserApp.getGameId();
        final String countryCode= getOsCountryCode();

        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RanklistApi.queryUserRankList(gameId, userId, rankCustomPropertyStr, timeSection, rankPropertyName, countryCode, new IRanklistCallback() {
                    @Override
                    public void onFail(String code, String msg) {
                        COMLogger.logTaggedDebug(TAG,"ranklistQueryUserRankList-onFail code:"+code+",msg:"+msg);

                        int iCode = -1;
                        try {
                            iCode = Integer.valueOf(code);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        GameCallbackBridge.onRanklistQueryUserRankListResult(iCode, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        COMLogger.logTaggedDebug(TAG,"ranklistQueryUserRankList---onSuccess:"+data);

                        GameCallbackBridge.onRanklistQueryUserRankListResult(0, data);
                    }
                });
            }
        });
    }

    /**
     * 判断信息流大图是否需要实时请求、实时展示
     */
    public static boolean realTimeShowBigAds(){
        COMLogger.logTaggedDebug(TAG,"realTimeShowBigAds");

        boolean isHWPPS = isHWPPS();

        boolean isRealTimeShowBigAds = ConstantReader.getAdsBoolean("RealTimeShowBigAds", false);

        if (isHWPPS && isRealTimeShowBigAds) {
            UserApp.LogD(TAG,"\u89c4\u5219\u5224\u65ad\uff0c\u5f53\u524d\u4fe1\u606f\u6d41\u5927\u56fe\u9700\u8981\uff1a\u5b9e\u65f6\u8bf7\u6c42\uff0c\u5b9e\u65f6\u5c55\u793a");
            return true;
        }else {
            return false;
        }
    }

    /**
     * 接收Watch端发来的消息
     *
     */
    public static void receiveMessageFromWatch(){
        SdkInitCallbacks.getInstance().setReceiveDataCallback(new ReceiveDataFromWatchCallBack() {
            @Override
            public void onConnect(int ret) {
                GameCallbackBridge.onWatchConnect(ret);
            }

            @Override
            public void onMessage(String s) {
                GameCallbackBridge.onWatchMessage(s);

            }

            @Override
            public void onFile(String path) {
                GameCallbackBridge.onWatchFile(path);
            }
        });
    }

    /**
     * 查询奖励兑换码
     */
    public static void redeemGetAllInfoStatic() {
        COMLogger.logTaggedDebug(TAG, "redeemGetAllInfoStatic");

        final MainGameAct activity = (MainGameAct) ActivityHolder.getInstance().getGameActivity();

        activity.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemApi.getAllInfo(new RedeemCallback() {
                    @Override
                    public void onFail(String code, String msg) {
                        COMLogger.logTaggedDebug(TAG, "redeemGetAllInfoStatic---onFail---code:" + code+",msg:"+msg);
                        GameCallbackBridge.onRedeemGetAllInfoResult(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        COMLogger.logTaggedDebug(TAG, "redeemGetAllInfoStatic---onSuccess---data:" + data);
                        GameCallbackBridge.onRedeemGetAllInfoResult("1", data);
                    }
                });
            }
        });
    }

    /**
     * 获取兑换码
     * @param id 兑换参数
     */
    public static void redeemGetCodeStatic(final String id) {
        COMLogger.logTaggedDebug(TAG, "redeemGetCodeStatic");

        final MainGameAct activity = (MainGameAct) ActivityHolder.getInstance().getGameActivity();

        activity.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemApi.getCode(id, new RedeemCallback() {
                    @Override
                    public void onFail(String code, String msg) {
                        COMLogger.logTaggedDebug(TAG, "redeemGetCodeStatic---onFail---code:" + code+",msg:"+msg);

                        GameCallbackBridge.onRedeemGetCodeResult(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        COMLogger.logTaggedDebug(TAG, "redeemGetCodeStatic---onSuccess---data:" + data);

                        GameCallbackBridge.onRedeemGetCodeResult("1", data);
                    }
                });
            }
        });
    }

    /**
     * 标记兑换码已兑换
     * @param type 类型
     * @param goodsCode 兑换码
     */
    public static void redeemOffCodeStatic(final String type, final String goodsCode) {
        COMLogger.logTaggedDebug(TAG, "redeemOffCodeStatic---code:"+goodsCode);

        final MainGameAct activity = (MainGameAct) ActivityHolder.getInstance().getGameActivity();

        activity.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemApi.offCode(type, goodsCode, new RedeemCallback() {
                    @Override
                    public void onFail(String code, String msg) {
                        COMLogger.logTaggedDebug(TAG, "redeemOffCodeStatic---onFail---code:" + code+",msg:"+msg);

                        GameCallbackBridge.onRedeemOffCodeResult(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        COMLogger.logTaggedDebug(TAG, "redeemOffCodeStatic---onSuccess---data:" + data);

                        GameCallbackBridge.onRedeemOffCodeResult("1", data);
                    }
                });
            }
        });
    }

    /**
     * 校验兑换码是否可用
     * @param code 兑换码
     */
    public static void redeemVerifyCodeStatic(final String code) {
        COMLogger.logTaggedDebug(TAG, "redeemVerifyCodeStatic---code:" + code);

        final MainGameAct activity = (MainGameAct) ActivityHolder.getInstance().getGameActivity();

        activity.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemApi.verifyCode(code, new RedeemCallback() {
                    @Override
                    public void onFail(String code, String msg) {
                        COMLogger.logTaggedDebug(TAG, "redeemVerifyCodeStatic---onFail---code:" + code+",msg:"+msg);

                        GameCallbackBridge.onRedeemVerifyCodeResult(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        COMLogger.logTaggedDebug(TAG, "redeemVerifyCodeStatic---onSuccess---data:" + data);

                        GameCallbackBridge.onRedeemVerifyCodeResult("1", data);
                    }
                });
            }
        });
    }

    /**
     * 将退款状态上报给服务器
     *
     * @param orderID 订单号
     */
    public static void refundProductFinishStatic(String orderID) {
        COMLogger.logTaggedDebug(TAG, "refundProductFinishStatic---orderNO:" + orderID);

        PayManagerTemplate.refundProductFinishStatic(orderID);
    }

    /**
     * 移除广告
     * @param position 推荐位
     */
    public static void removeAdsWidget(int position){
        UserApp.LogD(TAG, "showAds index = " + position);

        C2dxAdsViewHelper.removeAdsWidget(position);
    }

    /**
     * 移除广告
     * @param index newIcon广告索引
     */
    public static void removeAdsWidgetStatic(int index) {
        COMLogger.logTaggedDebug(TAG, "removeAdsWidgetStatic index = " + index);

        C2dxAdsViewHelper.removeAdsWidgetStatic(index);
    }

    /**
     * 移除NewIcon和Streamer广告
     *
     * @param pos_id 广告key
     * @param index  索引
     */
    public static void removeNewIconAndStreamerAdsStatic(String pos_id, int index){
        UserApp.LogD(TAG, "removeNewIconAndStreamerAdsStatic,\u79fb\u9664\u5e7f\u544a adKey:" + pos_id + " index\uff1a" + index);

        NewIconAdsManager.getInstance().removeAds(pos_id, index);
    }

    //异常上报接口
    public static void reportException(int iosCrashType, String title, String summary, String stackTrace, boolean isForce) {
        COMLogger.logTaggedDebug(TAG, "reportException---call");

        ErrorReporter.reportException(iosCrashType, title, summary, stackTrace, isForce);
    }

    /**
     * 请求相册权限，检查在主线程中执行
     *
     */
    public static void requestAlbumPermissionStatic(){
        COMLogger.logTaggedDebug(TAG,"requestAlbumPermissionStatic");

        final MainGameAct activity = (MainGameAct) ActivityHolder.getInstance().getGameActivity();
        activity.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.checkAlbumPermission(new PermissionCallback() {
                    @Override
                    public void onResult(boolean result) {
                        UserApp.LogD("COM-CameraUtil", "\u76f8\u518c\u6743\u9650\u68c0\u67e5:" + result);
                        GameCallbackBridge.onPermissionResult(result);
                    }
                });
            }
        });
    }

    //相机权限
    public static void requestCameraPermissionStatic(){
        COMLogger.logTaggedDebug(TAG, "requestCameraPermissionStatic");

        ((MainGameAct) ActivityHolder.getInstance().getGameActivity()).checkCameraPermission(new PermissionCallback() {
            @Override
            public void onResult(boolean result) {
                UserApp.LogD("COM-CameraUtil", "\u62cd\u7167\u6743\u9650\u68c0\u67e5:" + result);
                GameCallbackBridge.onPermissionResult(result);
            }
        });
    }

    public static void requestGameOverBigAdsStatic() {
        COMLogger.logTaggedDebug(TAG ,"requestGameOverBigAdsStatic ");
        FeedAdsGameHelper.requestGameOverBigAdsStatic();
    }


    /**
     * This overload always posts a permission request on the UI thread. The Activity overload asks
     * only when the online or local switch allows it.
     */
    public static void requestNoticificationPermission()  {
        COMLogger.logTaggedDebug(TAG,"requestNoticificationPermission");

        Activity act = (Activity) AppHelper.getInstance().getContext();
        if (act != null) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NotificationPermissionHelper.requestPermission(act);
                }
            });
        }
    }

    public static void requestOfferWallAdsStatic(String adsCode) {
        UserApp.LogD(TAG,"requestOfferWallAdsStatic adsCode = " + adsCode);
        AdsManagerHelper.getInstance().requestOfferWallAds(adsCode);
    }

    public static void requestVideoAdsStatic() {
        COMLogger.logTaggedDebug(TAG ,"requestVideoAdsStatic");
        AdsManagerHelper.getInstance().requestVideoAds();
    }

    public static void requestVideoStatic(int adsIndex) {
        COMLogger.logTaggedDebug(TAG ,"requestVideoAdsStatic");
        AdsManagerHelper.getInstance().requestVideo(adsIndex);
    }

    /**
     * Opens the image picker on the UI thread, and the chosen image path is sent to the game
     * through onPictureSelected.
     */
    public static void requsetAlbumStatic() {
        UserApp.LogD("COM-CameraUtil","requsetAlbumStatic");
        MainGameAct act = (MainGameAct) ActivityHolder.getInstance().getCurrentActivity();
        if (act.getAct() != null) {
            act.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    act.getImgPathFromActionPick(new PickCallback() {
                        @Override
                        public void onImagePath(String s) {
                            UserApp.LogD("COM-CameraUtil","图片获取成功:" + s);
                            GameCallbackBridge.onPictureSelected(s);
                        }
                    });
                }
            });
        }
    }

    /**
     * Opens the camera through requsetCameraAlbum with the argument values shown, and sends the
     * resulting path to the game.
     */
    public static void requsetCameraStatic() {
        COMLogger.logTaggedDebug(TAG ,"requsetCameraStatic");
        MainGameAct act = (MainGameAct) ActivityHolder.getInstance().getCurrentActivity();
        if (act.getAct() != null) {
            act.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    act.requsetCameraAlbum("camera", false, 1, 1, new PickCallback() {
                        @Override
                        public void onImagePath(String s) {
                            UserApp.LogD("COM-CameraUtil","图片获取成功:" + s);
                            GameCallbackBridge.onPictureSelected(s);
                        }
                    });
                }
            });
        }
    }

    /**
     * Schedules the launcher intent 1000 ms later with AlarmManager RTC, then exits the app so the
     * relaunch starts a fresh process. From API 23 FLAG_IMMUTABLE is added, which newer Android
     * versions require for PendingIntents. With no context it just exits.
     */
    public static void restartAppStatic(){
        COMLogger.logTaggedDebug(TAG,"restartAppStatic---call");

        Context ctx = AppHelper.getInstance().getContext();
        if(ctx != null){
            int flags;
            if (Build.VERSION.SDK_INT >= 23) {
                flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            }else{
                flags = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            // 之后自动启动
            PendingIntent intent = PendingIntent.getActivity(ctx, 0,ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()), flags);
            AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, intent);

        }
        AppHelper.getInstance().exitApp();
    }

    public static String restoreProductStatic(String productID) {
        COMLogger.logSdkDebug("restoreProductStatic---productID:" + productID);
        return PayManagerTemplate.restoreProductStatic(productID);
    }

    public static void resumeAllEffects() {
        COMLogger.logTaggedDebug(TAG ,"resumeAllEffects");
        sC2dSound.resumeAllEffects();
    }

    public static void resumeEffect(int effectID) {
        COMLogger.logTaggedDebug(TAG ,"resumeEffect");
        sC2dSound.resumeEffect(effectID);
    }

    /**
     * Reads the stored counter, adds one and writes it back as a string. A stored value that is
     * not a number makes Integer.valueOf throw.
     */
    public static void saveStartNum(Context ctx){
        COMLogger.logTaggedDebug(TAG ,"saveStartNum");
        String o_num = UserApp.getSharePrefParamValue(ctx,SP_KEY_START_COUNT,"0");
        int newNum = Integer.valueOf(o_num).intValue() + 1;
        UserApp.setSharePrefParamValue(ctx,SP_KEY_START_COUNT,""+newNum);
    }

    public static void scanDevicesCancleStatic() {
        COMLogger.logTaggedDebug(TAG,"scanDevicesCancleStatic");
        EcpmManager.cancelScanDevices();
    }

    public static void scanDevicesStatic() {
        COMLogger.logTaggedDebug(TAG ,"scanDevicesStatic");
        EcpmManager.scanDevices();
    }

    public static void sendFileToWatch(String path){
        SdkInitCallbacks.getInstance().sendFile(path, new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int result) {
                GameCallbackBridge.onSendFileToWatchResult(result);
            }
        });
    }

    public static boolean sendMessageStatic(byte[] data) {
        COMLogger.logTaggedDebug(TAG,"sendMessage ");
        return EcpmManager.sendMessage(data);
    }

    public static void sendMessageToWatch(String str){
        SdkInitCallbacks.getInstance().sendMessage(str, new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int result) {
                GameCallbackBridge.onSendMessageToWatchResult(result);
            }
        });
    }

    /**
     * The server login result, an error code and a message, goes back through the bridge as soon
     * as ServerLoginHelper reports it.
     */
    public static void serverLoginAppOtherTypeStatic(int type) {
        COMLogger.logTaggedDebug(TAG,"serverLoginAppOtherTypeStatic type = " + type);
        ServerLoginHelper.loginOtherType(type, (errCode, msg) -> GameCallbackBridge.onServerLoginAppOtherTypeResult(errCode, msg));
    }

    public static void serverLoginAppStatic() {
        COMLogger.logTaggedDebug(TAG,"serverLoginAppStatic");
        ServerLoginHelper.login((errCode, msg) -> GameCallbackBridge.onServerLoginAppResult(errCode, msg));
    }

    public static void serverLoginExitStatic() {
        COMLogger.logTaggedDebug(TAG,"游戏调用 serverNoUiLoginExitStatic 登录 ");
        ServerLoginHelper.exit();
    }

    public static void serverLoginGetDataStatic(String key) {
        COMLogger.logTaggedDebug(TAG,"serverLoginGetDataStatic key = " + key);
        ServerLoginHelper.getData(key);
    }

    public static String serverLoginGetHwUserInfoStatic() {
        COMLogger.logTaggedDebug(TAG,"serverLoginGetHwUserInfoStatic");
        return ServerLoginHelper.getHwUserInfo();
    }

    public static void serverLoginGetUnionCodeStatic(String form, String openID) {
        COMLogger.logTaggedDebug(TAG,"游戏调用 serverLoginGetUnionCodeStatic 获取验证码 ");
        ServerLoginHelper.getUnionCode(form, openID);
    }

    public static String serverLoginGetUserInfoStatic() {
        COMLogger.logTaggedDebug(TAG,"serverLoginGetUserInfoStatic ");
        return ServerLoginHelper.getUserInfo(true);
    }

    public static void serverLoginNoUiGetDataStatic(String key) {
        COMLogger.logTaggedDebug(TAG,"serverLoginNoUiGetDataStatic key = " + key);
        ServerLoginHelper.getData(key);
    }

    public static String serverLoginNoUiGetUserInfoStatic() {
        COMLogger.logTaggedDebug(TAG,"serverLoginNoUiGetUserInfoStatic ");
        return ServerLoginHelper.getUserInfo(true);
    }

    public static String serverLoginNoUiSupportItemInfoStatic() {
        COMLogger.logTaggedDebug(TAG,"serverLoginNoUiSupportItemInfoStatic ");
        return ServerLoginHelper.getSupportItemInfo();
    }

    public static void serverLoginNoUiUploadDataStatic(String key, String value) {
        COMLogger.logTaggedDebug(TAG,"serverLoginNoUiUploadDataStatic key = " + key + ", value = " + value);
        ServerLoginHelper.uploadData(key, value);
    }

    public static void serverLoginShowUserCenterStatic() {
        COMLogger.logTaggedDebug(TAG,"serverLoginShowUserCenterStatic ");
        ServerLoginHelper.showUserCenter(false);
    }

    public static int serverLoginStateStatic() {
        COMLogger.logTaggedDebug(TAG,"serverLoginStateStatic");
        return ServerLoginHelper.getLoginState();
    }

    public static String serverLoginSupportItemInfoStatic() {
        return ServerLoginHelper.getSupportItemInfo();
    }

    public static void serverLoginUploadDataStatic(String key, String value) {
        COMLogger.logTaggedDebug(TAG,"serverLoginUploadDataStatic key = " + key + ", value = " + value);
        ServerLoginHelper.uploadData(key, value);
    }

    public static void serverNoUiBindAccountStatic(String thirdType, String form, String openID, String code) {
        COMLogger.logTaggedDebug(TAG,"serverNoUiBindAccountStatic type = " + thirdType
                + ", subType = " + form
                + ", openId = " + openID
                + ", unionCode = " + code);
        ServerLoginHelper.bindAccount(thirdType, form, openID, code);
    }

    public static void serverNoUiClearUserDateStatic() {
        COMLogger.logTaggedDebug(TAG,"serverNoUiClearUserDateStatic ");
        ServerLoginHelper.clearUserData();
    }

    public static void serverNoUiGetUnionCodeStatic(String thirdType, String form, String openID) {
        COMLogger.logTaggedDebug(TAG,"serverNoUiGetUnionCodeStatic form = " + thirdType +
                ",type = " + form + ", openId = " + openID );
        ServerLoginHelper.getUnionCode(form, openID);
    }

    public static void serverNoUiLoginAppStatic(String thirdType, String account, String pwd) {
        COMLogger.logTaggedDebug(TAG,"serverNoUiLoginAppStatic type = " + thirdType
                + ",openId = " + account
                + ", unionPassword = ***");
        ServerLoginHelper.noUiLogin(thirdType, account, pwd, (errCode, msg) -> GameCallbackBridge.onServerNoUiLoginAppResult(errCode, msg));
    }

    public static void serverNoUiLoginExitStatic() {
        COMLogger.logTaggedDebug(TAG,"serverNoUiLoginExitStatic ");
        ServerLoginHelper.exit();
    }

    /**
     * The code argument appears in the log, and the logout itself runs without it.
     */
    public static void serverNoUiLoginOutStatic(String code) {
        COMLogger.logTaggedDebug(TAG,"serverNoUiLoginOutStatic type = " + code);
        ServerLoginHelper.logout();
    }

    public static int serverNoUiLoginStateStatic() {
        COMLogger.logTaggedDebug(TAG,"serverNoUiLoginStateStatic ");
        return ServerLoginHelper.getLoginState();
    }

    public static void serverNoUiLoginUpDateAccountStatic(String form, String openID, String code) {
        COMLogger.logTaggedDebug(TAG,"serverNoUiLoginUpDateAccountStatic type = " + form
                + ", openId = " + openID
                + ", unionCode = " + code);
        ServerLoginHelper.updateAccount(form, openID, code);
    }

    public static void serverNoUiUnBindAccountStatic(String thirdType, String form, String openID, String unionCode) {
        COMLogger.logTaggedDebug(TAG,"serverNoUiUnBindAccountStatic type = " + thirdType
                + ", subType = " + form
                + ", openId = " + openID
                + ", unionCode = " + unionCode);
        ServerLoginHelper.unbindAccount(thirdType, form, openID, unionCode);
    }

    public static void serverTouristBindThridLoginStatic() {
        COMLogger.logTaggedDebug(TAG,"serverTouristBindThridLoginStatic");
        ServerLoginHelper.touristBindThirdLogin((errCode, msg) -> GameCallbackBridge.onServerTouristBindThirdLoginResult(errCode, msg));
    }

    /**
     * Ad widget calls in this file are pass-throughs to C2dxAdsViewHelper, which owns the widget
     * indexes.
     */
    public static void setAdsVisible(int adsIndex, boolean visible) {
        UserApp.LogD(TAG,"setAdsVisible index = " + adsIndex + "visible = " + visible);
        C2dxAdsViewHelper.setAdsVisible(adsIndex, visible);
    }

    public static void setAdsVisibleStatic(int adsIndex,boolean visible) {
        COMLogger.logTaggedDebug(TAG ,"setAdsVisibleStatic index = " + adsIndex + ", visible = " + visible);
        C2dxAdsViewHelper.setAdsVisibleStatic(adsIndex, visible);
    }

    public static void setAdsWidgetRectNew(int visualID,
                                           String orientationStr,
                                           int x,
                                           int y,
                                           int width,
                                           int height) {
        UserApp.LogD(TAG,"setAdsWidgetRectNew index = " + visualID);
        C2dxAdsViewHelper.setAdsWidgetRectNew(visualID, orientationStr, x, y, width, height);
    }

    @JavascriptInterface
    public static void setAppChannelId(int appChannelId) {
        COMLogger.logTaggedDebug(TAG,"setAppChannelId");
        UserApp.setAppChannelIdStatic(appChannelId);
    }

    public static void setAppDebugStatic(int debug) {
        COMLogger.logTaggedDebug(TAG, "setAppDebugStatic debug = " + debug);
        BaseHelper.setAppDebugStatic(debug);
    }

    public static void setAppParams(SharedPreferences params) {
        COMLogger.logTaggedDebug(TAG,"setAppParams");
        UserApp.setAppParams(params);
    }

    public static void setAudioFocus(boolean value) {
        COMLogger.logTaggedDebug(TAG,"setAudioFocus");
        sC2dSound.setAudioFocus(value);
    }

    public static void setBannerDstYStatic(int dstY) {
        UserApp.LogD(TAG,"setBannerDstYStatic dstY = " + dstY);
        AdsManagerHelper.getInstance().setBannerDstY(dstY);
    }

    public static void setBigAdsViewColor(int index, String adsUnitID, int r, int g, int b) {
        UserApp.LogD(TAG,"setBigAdsViewColor index = " + index + ",name = " + adsUnitID +
                ",r = " + r + ",g = " + g + ",b = " + b);
        C2dxAdsViewHelper.setBigAdsViewColor(index, adsUnitID, r, g, b);
    }

    /**
     * Marks third-party initialisation as deferred until delayInitThirtySDK is called.
     */
    public static void setDelayInitThirtySDK(){
        COMLogger.logTaggedDebug(TAG, "setDelayInitThirtySDK");
        delayelayInitThirtySDK = true;
    }

    public static void setEffectsVolume(float fVolume) {
        COMLogger.logTaggedDebug(TAG ,"setEffectsVolume");
        sC2dSound.setEffectsVolume(fVolume);
    }

    public static void setExceptionExtrasFromGameStatic(String key, String value) {
        COMLogger.logTaggedDebug(TAG ,"setExceptionExtrasFromGameStatic");
        ErrorReporter.setExceptionExtra(key, value);
    }

    /**
     * Skips the call if the current activity is missing or closing. Otherwise the back-press
     * setting is applied on the UI thread.
     */
    public static void setForbiddenBackPressStatic(boolean forbidden) {
        COMLogger.logTaggedDebug(TAG,"游戏调用 setPermitOnKeyDownBack 设置 "+(forbidden?"禁止":"允许")+"返回");
        MainGameAct act = (MainGameAct) ActivityHolder.getInstance().getCurrentActivity();
        if(act != null && !act.isFinishing() && !act.isDestroyed())
            act.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    act.setForbiddenBackPress(forbidden);
                }
            });
    }

    /**
     * Ids of 0 or below are ignored, so an earlier stored id is kept.
     */
    public static void setGameId(int gameId){
        if(gameId <= 0){
            return;
        }
        UserApp.LogD("设置GameID成功：" + gameId);
        UserApp.curApp().setSharePrefParamValue("GameID", gameId + "");
    }

    public static void setGameLoginAccountId(String id) {
        DevicesUtils.setDeviceTag(id);
    }


    public static void setGameUserDefalutBooleanValue(Context ctx, String key, boolean value) {
        COMLogger.logTaggedDebug(TAG,"setGameUserDefalutBooleanValue");
        GameUserDefaults.getInstance(ctx).putBoolean(key, value);
    }

    public static void setGameUserDefalutIntValue(Context ctx, String key, int value) {
        COMLogger.logTaggedDebug(TAG,"setGameUserDefalutIntValue");
        GameUserDefaults.getInstance(ctx).putInt(key, value);
    }

    public static void setGameUserDefalutStringValue(Context ctx, String key, String value) {
        COMLogger.logTaggedDebug(TAG,"setGameUserDefalutStringValue");
        GameUserDefaults.getInstance(ctx).putString(key, value);
    }

    public static void setGlobeIntent(Intent intent){
        UserApp.LogD(TAG, "setGlobeIntent---intent");
        BaseHelper.setGlobeIntent(intent);
    }

    public static void setKeyBoardHeight(int height) {
        COMLogger.logTaggedDebug(TAG,"setKeyBoardHeight");
        UserApp.curApp().setSharePrefParamIntValue("KeyboardHeight", height);
    }

    /**
     * Enables or disables multi-touch on the UI thread. The cast assumes the current activity is a
     * MainGameAct.
     */
    public static void setMultipleTouchEnabledStatic(boolean enable){
        COMLogger.logTaggedDebug(TAG,"setMultipleTouchEnabledStatic---enable:" + enable);
        MainGameAct act = (MainGameAct) ActivityHolder.getInstance().getCurrentActivity();
        if (act.getAct() != null && !act.getAct().isFinishing()) {
            act.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    act.setMultipleTouchEnabled(enable);
                }
            });
        }
    }

    /**
     * Overwrites the 1/2 code directly without changing the activity's actual orientation.
     */
    public static void setOrientation(int dir) {
        COMLogger.logTaggedDebug(TAG, "setOrientation");
        GameActHelper.orientation = dir;
    }

    public static void setPayStatusStatic(int payStatus, String msg) {
        COMLogger.logTaggedDebug(TAG,"buyProductStatic status = " + payStatus + ", msg = " + msg);
        PayManagerTemplate.setPayStatusStatic(payStatus, msg);
    }

    public static void setRemoveAdsStatic() {
        COMLogger.logTaggedDebug(TAG,"setRemoveAdsStatic");
        AdsManagerHelper.getInstance().setRemoveAds();
    }


    public static void setRemoveVideoAdsStatic() {
        UserApp.LogD(TAG,"游戏调用，setRemoveVideoAdsStatic");
        AdsManagerHelper.getInstance().setRemoveVideoAds();
    }

    public static void setRestoreAds() {
        COMLogger.logTaggedDebug(TAG,"setRestoreAds");
        AdsManagerHelper.getInstance().setRestoreAds();
    }

    public static void setRestoreAdsStatic() {
        COMLogger.logTaggedDebug(TAG,"setRestoreAdsStatic");
        AdsManagerHelper.getInstance().setRestoreAds();
    }

    public static void setRestoreVideoAdsStatic() {
        UserApp.LogD(TAG,"游戏调用，setRestoreVideoAdsStatic");
        AdsManagerHelper.getInstance().setRestoreVideoAds();
    }

    /**
     * Creates the multi-window helper class reflectively with the application context and calls
     * isMinimized, discarding its result. Any missing class or failure is only logged.
     */
    public static void setSamsungSplitScene() {
        COMLogger.logTaggedDebug(TAG,"setSamsungSplitScene");
        Class<?> smultiwindow;
        try {
            smultiwindow = Class.forName("com.samsung.android.sdk.multiwindow.SMultiWindowActivity");
            Constructor<?> ctor = smultiwindow.getConstructor(Context.class);
            Object objInstance = ctor.newInstance(UserApp.curApp());
            Method method_isMinimized = smultiwindow.getMethod("isMinimized");
            method_isMinimized.invoke(objInstance);
        } catch (Exception e) {
            UserApp.LogD(TAG,"samsung multiwindow error");
        }
    }

    /**
     * 设置屏幕亮度
     * @param brightness 亮度值
     */
    public static void setScreenBrightness(final int brightness) {
        COMLogger.logTaggedDebug(TAG, "setScreenBrightness");
        if(AppHelper.getInstance().getContext() == null)
            return;
        Runnable barRun = new Runnable() {
            @Override
            public void run() {
                BrightnessUtil.setBrightnessPercent((Activity)AppHelper.getInstance().getContext(),brightness);
            }
        };
        ((Activity) AppHelper.getInstance().getContext()).runOnUiThread(barRun);
    }


    /**
     * Applies the status-bar text colour only when StatusBarStatus is non-zero and the device
     * reports a notch. Other devices keep their current colours.
     */
    public static void setStatusBarFontColorStatic(int statusBarColor) {
        COMLogger.logTaggedDebug(TAG, "setStatusBarFontColorStatic, statusBarColor" + statusBarColor);

        Activity ctx = (Activity) AppHelper.getInstance().getContext();

        int StatusBarStatus = ConstantReader.getAdsInt("StatusBarStatus", 0);

        int notchHeight = NotchScreenHelper.getInstance(ctx).getNotchHeight();

        COMLogger.logTaggedDebug(TAG, "setStatusBarFontColorStatic, statusBarStatus" + StatusBarStatus + ",notchHeight:" + notchHeight);

        if (StatusBarStatus != 0 && notchHeight != 0) {
            BaseHelper.setStatusBarFontColor(ctx, statusBarColor);
        }
    }

    public static void setUserProperty(String jsonString, boolean isSaveToLocal) {
        COMLogger.logTaggedDebug(TAG, "setUserProperty---jsonString:" + jsonString + ",isSaveToLocal:" + isSaveToLocal);
        NdStatisticHelper.reportUserInfo(jsonString);

    }

    /**
     * The user property is written on the UI thread when a live activity is held; otherwise the
     * call is dropped.
     */
    public static void setUserPropertyStatic(final String key, final String value){
        UserApp.LogD("游戏调用setUserPropertyStatic key" + key + " value" + value);
        Activity act =  (Activity)AppHelper.getInstance().getContext();
        if(act != null && !act.isFinishing()){
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FirebaseEventSender.setUserProperty(key,value);
                }
            });
        }
    }

    public static void shareApp(int code, String str1, String str2, String str3, String[] strArr) {
        COMLogger.logTaggedDebug(TAG, "shareApp type = " + code + ", title = " + str1 + ", content = " + str2);
        ShareHelper.share(code, str1, str2, str3, strArr);
    }

    /**
     * Reports share result 0 right after starting the system share sheet, without waiting for what
     * the user chooses.
     */
    public static void shareAppBySys(String tlt, String cont, String str3) {
        COMLogger.logTaggedDebug(TAG, "shareAppBySys");
        BaseHelper.shareAppBySys(AppHelper.getInstance().getContext(), tlt, cont, str3);
        GameCallbackBridge.onShareResult(0);
    }

    /**
     * An empty image path only logs. Otherwise it shares through type 2 with the image path passed
     * as the third value.
     */
    public static void shareImage(String str1, String str2, String str3, String str4) {
        COMLogger.logTaggedDebug(TAG, "shareImage");
        if (TextUtils.isEmpty(str4)) {
            COMLogger.logTaggedDebug(TAG, "shareImage: imgFile is null");
        } else {
            ShareHelper.share(2, str1, str2, str4, null);
        }
    }

    public static void shareImageBySys(String str1, String str2, String str3, String str4) {
        COMLogger.logTaggedDebug(TAG, "shareImageBySys");
        BaseHelper.shareImageBySys(AppHelper.getInstance().getContext(), str1, str2, str3, str4);
        GameCallbackBridge.onShareResult(0);
    }

    /**
     * Shares text through type 0 with an empty path and no URL list.
     */
    public static void shareText(String str1, String str2, String str3) {
        COMLogger.logTaggedDebug(TAG, "shareText");
        ShareHelper.share(0, str1, str2, "", null);
    }

    public static void showAds(int code, int codeSt, int id) {
        UserApp.LogD(TAG, "showAds index = " + code + ", scene = " + codeSt + ", id = " + id);
        C2dxAdsViewHelper.showAds(code, codeSt, id);
    }

    public static int showAdsStatic(int len, int len1, int[] arrId, int[] arrType, int[] arrTypeX, int[] arrTypeY, int[] arrTypeWidth, int[] arrHeight) {
        COMLogger.logTaggedDebug(TAG, "showAdsStatic ");
        return C2dxAdsViewHelper.showAdsStatic(len, len1, arrId, arrType, arrTypeX, arrTypeY, arrTypeWidth, arrHeight);
    }

    @JavascriptInterface
    public static void showBanner(int adsCode, boolean isJump) {
        AdsManagerHelper.getInstance().showBanner(adsCode, isJump);
    }

    public static void showBannerStatic(int adsCode) {
        COMLogger.logTaggedDebug(TAG, "showBannerStatic " + adsCode);
        AdsManagerHelper.getInstance().showBanner(adsCode, false);
    }

    /**
     * Starts certification on the UI thread and reports 1 for success and 0 for failure. No
     * context means no callback.
     */
    public static void showCertification() {
        UserApp.LogD(TAG, "showCertification,游戏调用实名认证");
        if (AppHelper.getInstance().getContext() == null) {
            return;
        }
        ((Activity) AppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            public void run() {
                CertificationHelper.startCertification(UserApp.curApp(), true, new CertificationResultCallback() {
                    public void onResult(boolean result, boolean iscertificaion) {
                        GameCallbackBridge.onCertificationResult(result ? 1 : 0);
                    }
                });
            }
        });
    }

    public static void showDrawVideoStatic() {
        COMLogger.logTaggedDebug(TAG, "showDrawVideoStatic ");
        AdsManagerHelper.getInstance().showDrawVideo();
    }

    public static void showEligibleAgeAlertStatic() {
        COMLogger.logTaggedDebug(TAG, "showEligibleAgeAlertStatic");
        EligibleAgeDialog.show((Activity) AppHelper.getInstance().getContext());
    }

    /**
     * The in-app review path runs only when both the packaged CommentType and the online one
     * (default 1) equal 1. For example, local 1 with the online value missing goes to in-app
     * review. In any other combination the comment screen is shown, and onEvaluateFinished fires
     * only if showComment returns true.
     */
    public static void showEvaluate() {
        int commentType = ConstantReader.getAdsInt("CommentType", 0);
        int commentTypeOnline = PriceFormatter.parseInt(BaseHelper.getOnlineConfigParams("CommentType"), 1);
        UserApp.LogD(TAG, "commentType:" + commentType + ",commentTypeOnline:" + commentTypeOnline);
        if (commentType != 1 || commentTypeOnline != 1) {
            if (BaseHelper.showComment(AppHelper.getInstance().getContext())) {
                GameCallbackBridge.onEvaluateFinished();
            }
        } else {
            GameActHelper.inAppReviewStatic();
            GameCallbackBridge.onEvaluateFinished();
        }
    }

    /**
     * Shows the exit dialog only when the held context is the game activity. Otherwise it logs,
     * and any exception is swallowed.
     */
    @JavascriptInterface
    public static void showExitDialog() {
        COMLogger.logTaggedDebug(TAG, "showExitDialog");
        try {
            final Activity context = (Activity) AppHelper.getInstance().getContext();
            final MainGameAct mainGameAct = (MainGameAct) ActivityHolder.getInstance().getGameActivity();
            if (context == mainGameAct.getAct()) {
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        mainGameAct.showExitGame();
                    }
                });
                return;
            }
            UserApp.LogE(TAG, "主Act非游戏Act");
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public static void showFeedback() {

        COMLogger.logTaggedDebug(TAG, "showFeedback");
        BaseHelper.showFeedback(AppHelper.getInstance().getContext());
    }

    /**
     * The dialog result is received and discarded, so the game gets no callback from this entry
     * point.
     */
    public static void showGDPRDialogStatic() {
        COMLogger.logTaggedDebug(TAG, "showGDPRDialogStatic");
        ((Activity) AppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            public void run() {
                GdprHelper.show(AppHelper.getInstance().getContext(), 1, "", new NewGDPRDelegate() {

                    public void onComplete(int i, int i1, String s) {

                    }
                });
            }
        });
    }

    /**
     * The dialog's request type, code and message go back unchanged through onGdprResult.
     */
    public static void showGDPRInAppStatic(final int requestType, final String msg) {
        COMLogger.logTaggedDebug(TAG, "showGDPRInAppStatic---requestType:" + requestType + ",msg:" + msg);
        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    GdprHelper.show(activity, requestType, msg, new NewGDPRDelegate() {
                        @Override
                        public void onComplete(int request_type, int code, String msg) {
                            COMLogger.logTaggedDebug(TAG, "showGDPRInAppStatic---onComplete---requestType:" + request_type + ",code:" + code + ",msg:" + msg);
                            GameCallbackBridge.onGdprResult(request_type, code, msg);
                        }
                    });
                }
            });
        }
    }

    public static void showGameBanHao() {
        UserApp.LogD(TAG, "showGameBanHao,游戏调用展示版本信息web");
        if (AppHelper.getInstance().getContext() == null) {
            return;
        }
        ((Activity) AppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            public void run() {
                VersionInfoHelper.showVersionInfo(AppHelper.getInstance().getContext());
            }
        });
    }

    public static void showIconAds() {
        COMLogger.logTaggedDebug(TAG, "showIconAds");
        AdsManagerHelper.getInstance().showIconAds();
    }

    @JavascriptInterface
    public static void showInterstitialExc(String game) {
        AdsManagerHelper.getInstance().showInterstitial(game, "", "0");
    }

    public static boolean showInterstitialResult(String game) {
        COMLogger.logTaggedDebug(TAG, "showInterstitialResult game = " + game);
        return GameActHelper.showInterstitialResult(game, "", "0");
    }

    public static void showInterstitialStatic() {
        COMLogger.logTaggedDebug(TAG, "showInterstitialStatic");
        AdsManagerHelper.getInstance().showInterstitial("", "", "0");
    }

    public static boolean showLogin() {
        COMLogger.logTaggedDebug(TAG, "showLogin");
        return !UserApp.getAppVerType().contains("HIDDEN_LOGIN_BTN");
    }

    public static void showMiniGame() {
        COMLogger.logTaggedDebug(TAG, "showMiniGame");
        AdsManagerHelper.getInstance().showMiniGame();
    }

    /**
     * Checks run in this order. A stored "oppo_startui_show_more_game" flag returns true at once
     * and stays sticky. A version type with "HIDDEN_MORE_GAME0" returns false. "HIDDEN_MORE_GAME"
     * returns false within a day of the first play time. A stored first-config value of 1 returns
     * false. With NeedControlMoreGame, any online ShowMoreGame other than 0, including the default
     * -1, returns false. Passing all checks stores the sticky flag and returns true.
     */
    public static boolean showMoreGameByDefault() {
        UserApp.LogD(TAG, "showMoreGameByDefault start");
        try {
            if (GameActHelper.getGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", false)) {
                UserApp.LogD(TAG, "showMoreGameByDefault show more game");
                return true;
            }
            String verType = UserApp.getAppVerType();
            if (verType != null) {
                // Tested before the plain "HIDDEN_MORE_GAME" check because that shorter tag is
                // also contained in this one.
                if (verType.contains("HIDDEN_MORE_GAME0")) {
                    return false;
                }
                // The stored first play time is in seconds; both it and the current time,
                // truncated to int seconds, are multiplied by 1000 before daysBetween.
                if (verType.contains("HIDDEN_MORE_GAME") && CommonUtil.daysBetween(((long) GameActHelper.getGameUserDefalutIntValue(UserApp.curApp(), "user_firstPlayTime", 0)) * 1000, ((long) ((int) (System.currentTimeMillis() / 1000))) * 1000) < 1) {
                    return false;
                }
            }
            boolean userFirstShowMoreGame = ConstantReader.getAdsBoolean("userFirstConfigShowMoreGame", false);
            if (userFirstShowMoreGame && UserApp.curApp().getSharePrefParamIntValue("show_more_game_first_config", -1) == 1) {
                UserApp.LogD(TAG, "showMoreGameByDefault local config:1");
                return false;
            }
            if (ConstantReader.getAdsBoolean("NeedControlMoreGame", false)) {
                int showFlag = PriceFormatter.parseInt(BaseHelper.getOnlineConfigParams(AppHelper.getInstance().getContext(), "ShowMoreGame"), -1);
                if (showFlag != 0) {
                    UserApp.LogD(TAG, "showMoreGameByDefault showMoreGame != 0");
                    if (userFirstShowMoreGame && showFlag == 1) {
                        UserApp.curApp().setSharePrefParamIntValue("show_more_game_first_config", showFlag);
                        UserApp.LogD(TAG, "showMoreGameByDefault config:1");
                    }
                    return false;
                }
            }
            GameActHelper.setGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", true);
            UserApp.LogD(TAG, "showMoreGameByDefault showmoregame = true");
            return true;
        } catch (Exception ex) {
            UserApp.LogD(TAG, "showMoreGameByDefault error:" + ex.getMessage());
            return false;
        }
    }

    /**
     * True only for users who upgraded from an older version. Any exception returns false.
     */
    public static boolean showMoreGameOnlyOldUser() {
        UserApp.LogD(TAG, "showMoreGameOnlyOldUser start");
        try {
            boolean oldUser = !BaseHelper.isInstallVersion(AppHelper.getInstance().getContext());
            if (oldUser) {
                UserApp.LogD(TAG, "showMoreGameOnlyOldUser oldUser:" + oldUser);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The packaged onlyOldUserShowMoreGame flag selects between the two strategies above.
     */
    public static boolean showMoreGameStatic() {
        COMLogger.logTaggedDebug(TAG, "showMoreGameStatic");
        boolean result = false;
        if (ConstantReader.getAdsBoolean("onlyOldUserShowMoreGame", false)) {
            result = showMoreGameOnlyOldUser();
        } else {
            result = showMoreGameByDefault();
        }
        UserApp.LogD(TAG, "游戏调用：showMoreGameStatic:" + result);
        return result;
    }

    public static void showOfferWallAdsPageStatic(String adsCode) {
        UserApp.LogD(TAG, "showOfferWallAdsPageStatic adsCode = " + adsCode);
        AdsManagerHelper.getInstance().showOfferWallAdsPage(adsCode);
    }

    public static int showOfflineAdsStatic() {
        COMLogger.logTaggedDebug(TAG, "showOfflineAdsStatic");
        return ConstantReader.getAdsInt("showOfflineAds", 0);
    }

    public static void showPayFailToastStatic(boolean isShow) {
        COMLogger.logTaggedDebug(TAG, "showPayFailToastStatic---call");
        PayManagerTemplate.showPayFailToastStatic(isShow);
    }

    /**
     * The camera permission is checked whatever the type. The type only comes back to the game
     * next to the result, 1 for granted and 0 for denied.
     */
    public static void showPhotoCameraAuthorizationStatic(final int type) {
        COMLogger.logTaggedDebug(TAG, "showPhotoCameraAuthorizationStatic---type:" + type);
        final MainGameAct mainGameAct = (MainGameAct) ActivityHolder.getInstance().getGameActivity();
        mainGameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainGameAct.checkCameraPermission(new PermissionCallback() {
                    @Override
                    public void onResult(boolean permission) {
                        UserApp.LogD("COM-CameraUtil", "showPhotoCameraAuthorizationStatic---onPermissionResult---permission:" + permission);
                        GameCallbackBridge.onPhotoPermissionResult(type, permission ? 1 : 0);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public static void showPreferences() {
        COMLogger.logTaggedDebug(TAG, "showPreferences");
        BaseHelper.showPreferences(UserApp.getTopAct());
    }

    public static boolean showPrivacyRecallStatic() {
        COMLogger.logTaggedDebug(TAG, "showPrivacyRecallStatic");
        boolean res = PrivacyRecallHelper.show();
        COMLogger.logTaggedDebug(TAG, "showPrivacyRecallStatic---result:" + res);
        return res;
    }

    /**
     * Falls back to the top activity when no context is held.
     */
    @JavascriptInterface
    public static void showToast(String msg) {
        COMLogger.logTaggedDebug(TAG, "showToast");
        if (AppHelper.getInstance().getContext() != null) {
            UserApp.showToastInThread(AppHelper.getInstance().getContext(), msg, false);
        } else {
            UserApp.showToastInThread(UserApp.getTopAct(), msg, false);
        }
    }

    public static void showUpdateClickDialogStatic() {
        COMLogger.logTaggedDebug(TAG, "showClickDoConfigDialogStatic");
        UpdateDialogHelper.showClickDialog();
    }

    public static void showUpdateDalogStatic() {
        COMLogger.logTaggedDebug(TAG, "showDoConfigDialogStatic");
        UpdateDialogHelper.showDialog(AppHelper.getInstance().getContext());
    }

    public static void showVideoAd(int code) {
        COMLogger.logTaggedDebug(TAG, "showVideoAd");
        AdsManagerHelper.getInstance().showVideo(code, "");
    }

    public static void showVideoStatic(int id) {
        COMLogger.logTaggedDebug(TAG, "showVideoStatic flag = " + id);
        AdsManagerHelper.getInstance().showVideo(id, "");
    }

    /**
     * Opens only when the online showYinliuBigAds parses to 0 (default 1, which keeps it closed)
     * and live time has reached the delay (online value, default 600). For example, delay "300"
     * with live time 450 returns true.
     */
    public static boolean showYinliuBigAdsStatic() {
        UserApp.LogD(TAG, "游戏调用是否能展示引流信息流showYinliuBigAdsStatic");
        boolean canUse = false;
        String showYinliuBigAds = BaseHelper.getOnlineConfigParams("showYinliuBigAds");
        UserApp.LogD(TAG, "引流信息流showYinliuBigAds:" + showYinliuBigAds);
        int value = PriceFormatter.parseInt(showYinliuBigAds, 1);
        UserApp.LogD(TAG, "引流信息流value:" + value);
        long showYinliuDelayTime = 600;
        if (value == 0) {
            String showYinliuDelayTimeString = BaseHelper.getOnlineConfigParams("showYinliuDelayTime");
            if (!TextUtils.isEmpty(showYinliuDelayTimeString)) {
                showYinliuDelayTime = (long) PriceFormatter.parseInt(showYinliuDelayTimeString, 600);
            }
            UserApp.LogD(TAG, "引流信息流showYinliuDelayTime:" + showYinliuDelayTimeString);
            int liveTime = PriceFormatter.parseInt(RequestDispatcher.getInstance().getLiveTime(), 0);
            UserApp.LogD(TAG, "引流信息流liveTime:" + liveTime);
            if (liveTime >= ((int) showYinliuDelayTime)) {
                canUse = true;
                UserApp.LogD(TAG, "引流信息流开");
            }
        }
        return canUse;
    }

    @Deprecated
    public static void startAskAIGCStatic(String str, String str1, String str2, String str3, String str4, String str5) {
        COMLogger.logErrorTagged(TAG, "startAskAIGCStatic deprecated");
    }

    public static void startFirebasePrefTrace(String scrApp) {
        COMLogger.logTaggedDebug(TAG, "startFirebasePrefTrace");
        PrefTracer.start(scrApp);
    }

    /**
     * Runs the in-game startup sequence on the UI thread with no first-time check, so each call
     * repeats it, and removes the welcome background.
     */
    public static void startGameForH5Static() {
        COMLogger.logTaggedDebug(TAG, "startGameForH5Static");
        final MainGameAct mainGameAct = (MainGameAct) ActivityHolder.getInstance().getGameActivity();
        if (mainGameAct.getAct() != null) {
            mainGameAct.getAct().runOnUiThread(new Runnable() {
                public void run() {
                    GameActHelper.isFirstSenceLoadEnd = true;
                    BaseHelper.setAppLoadingComplate();
                    mainGameAct.removeWeclomeBg();
                    UserApp.curApp().onAppInGame();
                    AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(AppHelper.getInstance().getContext());
                    GameActHelper.requestNoticificationPermission((Activity) AppHelper.getInstance().getContext());
                    InGameActivityInitializer.init(mainGameAct.getAct());
                    InGameContextInitializer.start(AppHelper.getInstance().getContext());
                }
            });
        }
    }

    public static void startRestoreStatic() {
        COMLogger.logTaggedDebug(TAG, "startRestoreStatic");
        PayManagerTemplate.startRestoreStatic();
    }

    public static void startSettingStatic(String param) {
        COMLogger.logTaggedDebug(TAG, "startSettingStatic");
    }

    public static void stopAllEffects() {
        COMLogger.logTaggedDebug(TAG, "stopAllEffects");
        sC2dSound.stopAll();
    }

    public static void stopEffect(int param1) {
        COMLogger.logTaggedDebug(TAG, "stopEffect");
        sC2dSound.stop(param1);
    }

    public static void stopFirebasePrefTrace(String scrApp) {
        COMLogger.logTaggedDebug(TAG, "stopFirebasePrefTrace");
        PrefTracer.stop(scrApp);
    }

    public static boolean supportMsgPayStatic() {
        COMLogger.logTaggedDebug(TAG, "supportMsgPayStatic");
        return PayManagerTemplate.supportMsgPayStatic();
    }

    public static void trackOfferWallAdsStatic(String adsCode, int adsType) {
        UserApp.LogD(TAG, "trackOfferWallAdsStatic adsCode = " + adsCode + ",type = " + adsType);
        AdsManagerHelper.getInstance().trackOfferWallAds(adsCode, adsType);
    }

    public static void trackVideoStatic(int flag) {
        COMLogger.logTaggedDebug(TAG, "trackVideoStatic type = " + flag);
        AdsManagerHelper.getInstance().trackVideo(flag, "");
    }

    /**
     * The first-time state is read before posting, so the UI-thread runnable and the home event
     * agree on it even if the flag changes in between. Flag setting, loading completion and
     * welcome-background removal happen on every call.
     */
    public static void u3DGameStart() {
        COMLogger.logTaggedDebug(TAG, "u3DGameStart");
        // the in-game startup work runs only before the first scene has finished loading
        final boolean isFirst = !isFirstSenceLoadEnd;
        final MainGameAct mainGameAct = (MainGameAct) ActivityHolder.getInstance().getGameActivity();
        if (mainGameAct.getAct() != null) {
            mainGameAct.getAct().runOnUiThread(new Runnable() {
                public void run() {
                    GameActHelper.isFirstSenceLoadEnd = true;
                    BaseHelper.setAppLoadingComplate();
                    mainGameAct.removeWeclomeBg();
                    if (isFirst) {
                        UserApp.curApp().onAppInGame();
                        AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(mainGameAct.getAct());
                        GameActHelper.requestNoticificationPermission((Activity) AppHelper.getInstance().getContext());
                        InGameActivityInitializer.init(mainGameAct.getAct());
                        InGameContextInitializer.start(AppHelper.getInstance().getContext());
                    }
                }
            });
        }
        // The home event is sent on the calling thread and only on the first start.
        if (isFirst) {
            onEventHomeApp();
        }
    }

    /**
     * Reports 1 and the success message, or 0 and the failure message, through onUnzipResult.
     */
    public static void unZipPathToPath(String str1, String str2) {
        ZipHelper.getInstance().unzip(str1, str2, new UnzipCallback() {

            public void onFailure(String str) {
                COMLogger.logTaggedDebug(TAG, "压缩结果 :onFailure: " + str);
                GameCallbackBridge.onUnzipResult(0, str);

            }

            public void onSuccess(String str) {
                COMLogger.logTaggedDebug(TAG, "压缩结果 :onSuccess: " + str);
                GameCallbackBridge.onUnzipResult(1, str);
            }
        });
    }

    public static void unloadEffect(String str) {
        COMLogger.logTaggedDebug(TAG, "unloadEffect");
        sC2dSound.unload(str);
    }

    public static void upSendGivenGiftResultStatic(String orderId) {
        COMLogger.logTaggedDebug(TAG, "upSendGivenGiftResultStatic orderId = " + orderId);
        GiftOrderHelper.submit(orderId);
    }

	/**
	 * Compares the visible display size with the real size, which is available from API 17. When
	 * the widths match and the visible height plus the navigation-bar height covers the real
	 * height, the full real height is used. For example, real 1080x2400, visible 2280 and bar 120
	 * give 2400. A bar of 100 keeps 2280. The chosen size goes to the engine.
	 */
	public static void updateGlViewSize(Activity activity) {
		Resources resource = activity.getResources();
		int resourceId = resource.getIdentifier("navigation_bar_height","dimen", "android");
		int nHasBottom = resource.getDimensionPixelSize(resourceId);
		UserApp.LogD(TAG, "navigation bar height:" + nHasBottom);

		Point point = new Point();
		Point point_0 = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(point);
		int outWidth = point.x;
		int outHeight = point.y;
		int inWidth = outWidth;
		int inHeight = outHeight;

		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			display.getRealSize(point_0);
			inWidth = point_0.x;
			inHeight = point_0.y;
		}

		if (inWidth == outWidth && outHeight + nHasBottom >= inHeight) { // 底部导航栏没露到
			outHeight = inHeight;
		}

		UserApp.LogD(TAG, "updateGlViewSize width" + outWidth + "height" + outHeight);
		GameCallbackBridge.setGlViewSize(outWidth, outHeight);
	}

	/**
	 * The upload result code, message and archive type are relayed unchanged.
	 */
	public static void uploadCloudArchive(String archive_type, String archive_text) {
		COMLogger.logTaggedDebug(TAG, "uploadCloudArchive---key :" + archive_type);
		CloudArchiveApi.uploadArchive(archive_type, archive_text, new CloudArchiveApi.UploadCallback() {
			@Override
			public void onUploadResult(int resultCode, String message, String archive_type) { GameCallbackBridge.onCloudUploadResult(resultCode, message, archive_type); }
		});
	}

	public static boolean interstitialIsReadyStatic(String interName) {
		COMLogger.logTaggedDebug(TAG, "interstitialIsReadyStatic game = " + interName);
		return isInterstitialReadyStatic(interName, "0");
	}

	public static void showInterstitialStatic(String interName) {
		COMLogger.logTaggedDebug(TAG, "showInterstitialStatic game = " + interName);
		showInterstitialStatic(interName, "", "0");
	}

	public static boolean showInterstitialResult(String interName, String inter_id) {
		COMLogger.logTaggedDebug(TAG, "showInterstitialResult game = " + interName + ", interName = " + inter_id);
		return showInterstitialResult(interName, inter_id, "0");
	}

	public static int playEffect(String effectName, boolean once, float gain, float ratio, float harmonicity) {
		COMLogger.logTaggedDebug(TAG, "playEffect");
		return sC2dSound.play(effectName, once, gain, ratio, harmonicity);
	}

	/**
	 * Base of the interstitial readiness overloads. The other readiness variants add default name
	 * "" or type "0" and end here.
	 */
	public static boolean isInterstitialReadyStatic(String interName, String inter_id) {
		UserApp.LogD(TAG, "isInterstitialReadyStatic---game:" + interName + ",type:" + inter_id);
		return AdsManagerHelper.getInstance().interstitialIsReady(interName, inter_id);
	}

	public static boolean interstitialIsReadyStatic(String interName, String inter_id) {
		COMLogger.logTaggedDebug(TAG, "interstitialIsReadyStatic game = " + interName + ", type = " + inter_id);
		return isInterstitialReadyStatic(interName, inter_id);
	}

	public static void showInterstitialStatic(String interName, String inter_id) {
		COMLogger.logTaggedDebug(TAG, "showInterstitialStatic game = " + interName + ", interName = " + inter_id);
		showInterstitialStatic(interName, inter_id, "0");
	}

	/**
	 * Base of the showInterstitialResult overloads; it returns the ads manager's answer about
	 * whether the interstitial was shown.
	 */
	public static boolean showInterstitialResult(String interName, String inter_id, String type) {
		COMLogger.logTaggedDebug(TAG, "showInterstitialResult game = " + interName + ", interName = " + inter_id + ", type = " + type);
		return AdsManagerHelper.getInstance().showInterstitialResult(interName, inter_id, type);
	}

	/**
	 * Base of the showInterstitialStatic overloads, which fill in "" and "0" for missing
	 * arguments.
	 */
	public static void showInterstitialStatic(String interName, String inter_id, String type) {
		COMLogger.logTaggedDebug(TAG, "showInterstitialStatic game = " + interName + ", interName = " + inter_id + ", type = " + type);
		AdsManagerHelper.getInstance().showInterstitial(interName, inter_id, type);
	}

	/**
	 * The boolean goes to showBanner as its second argument, the same slot the three-argument
	 * overload fills.
	 */
	public static void showBannerStatic(int pos, boolean alignBottom) {
		COMLogger.logTaggedDebug(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + alignBottom);
		AdsManagerHelper.getInstance().showBanner(pos, alignBottom);
	}

	public static void trackVideoStatic(int watchVideoType, String adTitle) {
		COMLogger.logTaggedDebug(TAG, "trackVideoStatic type = " + watchVideoType + ", game = " + adTitle);
		AdsManagerHelper.getInstance().trackVideo(watchVideoType, adTitle);
	}

	public static void loginComStatic(int account_id, LoginCallback loginListener) {
		COMLogger.logTaggedDebug(TAG, "loginComStatic");
		Context context = AppHelper.getInstance().getContext();
		loginComStatic((Activity)context, account_id, loginListener);
	}

	/**
	 * Runs on the given activity's UI thread and picks the channel login for id "2", otherwise the
	 * given account type. A failure is reported through onLoginFailed with result 0 and is also
	 * passed to the caller's listener when one was supplied.
	 */
	public static void loginComStatic(final Activity activity, final int account_id, LoginCallback loginListener) {
		COMLogger.logTaggedDebug(TAG, "loginComStatic");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String currentType = String.valueOf(LoginHelper.getChannelId(activity));

				LoginCallback loginListener1 = new LoginCallback() {
					@Override
					public void onLoginFailure(int code, String msg) {
						UserApp.LogD("COM-Login", "登入失败， code = " + code + ", msg = " + msg);
						GameCallbackBridge.onLoginFailed(0, msg);
						if (loginListener != null) {
							loginListener.onLoginFailure(code, msg);
						}
					}
				};

				if(TextUtils.equals("2", currentType)) {
					LoginManager.loginWithAppChannel(loginListener1);
				}
				else{
					LoginManager.login(account_id, currentType, loginListener1);
				}
			}
		});
	}

	public static void showBannerStatic(int pos, boolean filterHighMemorySDK, int iBannerTopY) {
		COMLogger.logTaggedDebug(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + filterHighMemorySDK + ", iBannerTopY = " + iBannerTopY);
		AdsManagerHelper.getInstance().showBanner(pos, filterHighMemorySDK);
	}

	public static void buyProductStatic(String productID, String orderID) {
		COMLogger.logTaggedDebug(TAG, "buyProductStatic productID = " + productID + ", orderID = " + orderID);
		PayManagerTemplate.buyProductStatic(productID, orderID);
	}

	/**
	 * Passes whiteSpace as the margin argument of createQrCode and reports the path through
	 * onQrCodeCreated.
	 */
	public static void createQRcodeAsyncStatic(final String str_qr, final int w, final int h, final int whiteSpace) {
		COMLogger.logTaggedDebug(TAG, "createQRcodeAsyncStatic");
		UserApp.curApp().getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String path = QrCodeHelper.createQrCode(str_qr, w, whiteSpace);
				COMLogger.logTaggedDebug(TAG, "createQRcodeAsyncStatic...>" + path);
				GameCallbackBridge.onQrCodeCreated(path);
			}
		});
	}

	/**
	 * Synchronous form of the four-argument QR call: the path is returned instead of being sent to
	 * the game.
	 */
	public static String createQRcodeSyncStatic(final String str_qr, final int w, final int h, final int whiteSpace) {
		COMLogger.logTaggedDebug(TAG, "createQRcodeSyncStatic");

		String path = QrCodeHelper.createQrCode(str_qr, w, whiteSpace);
		COMLogger.logTaggedDebug(TAG, "createQRcodeSyncStatic...>" + path);

		return path;
	}

	public static String getDeviceId(boolean bIgnorerandom) {
		COMLogger.logTaggedDebug(TAG, "getDeviceId checkDev = " + bIgnorerandom);
		return UserApp.getDeviceId(bIgnorerandom);
	}

	public static String getVersionName(Context context) {
		COMLogger.logTaggedDebug(TAG, "getVersionName");
		return UserApp.getVersionName(context);
	}

	/**
	 * Triggers the key's callback before the lookup, like the one-argument version.
	 */
	public static String getOnlineConfigParams(String key, int defaultValue) {
		COMLogger.logTaggedDebug(TAG, "getOnlineConfigParams param = " + key + ", platform = " + defaultValue);
		OnlineConfigManager.getInstance().triggerCallback(key);
		return BaseHelper.getOnlineConfigParams(key, defaultValue);
	}

	/**
	 * Exceptions from the market jump show the no_market_hint string as a toast and return false.
	 */
	public static boolean gotoAppStore(String market, String packageName) {
		COMLogger.logTaggedDebug(TAG, "gotoAppStore");
		try{
			return MarketUtils.jumpToMarketByChannel(AppHelper.getInstance().getContext(), market, packageName);
		}
		catch(Exception e){
			Context curAct = AppHelper.getInstance().getContext();
			UserApp.showToastInThread(curAct, curAct.getString(R.string.no_market_hint), false);
		}
		return false;
	}

	public static void onEvent(String event_id) {
		COMLogger.logTaggedDebug(TAG, "onEvent event_id = " + event_id);
		BaseHelper.onEvent(event_id);
	}

	public static void onEvent(String event_id, String label) {
		COMLogger.logTaggedDebug(TAG, "onEvent event_id = " + event_id + ",label = " + label);
		BaseHelper.onEvent(event_id, label);
	}

	public static void onEvent(String event_id, int n) {
		COMLogger.logTaggedDebug(TAG, "onEvent event_id = " + event_id + ",n = " + n);
		BaseHelper.onEvent(event_id, n);
	}

	public static void onEventDuration(String event_id, String label, int ms) {
		COMLogger.logTaggedDebug(TAG, "onEventDuration event_id = " + event_id + ",label = " + label + ",ms = " + ms);
		BaseHelper.onEventDuration(event_id, label, ms);
	}

	public static void onEventOnlyOnce(String event_id, String label, int n) {
		COMLogger.logTaggedDebug(TAG, "onEventOnlyOnce event_id = " + event_id + ",label = " + label + ",n = " + n);
		BaseHelper.onEventOnlyOnce(event_id, label, n);
	}

	public static void onNewEvent(String event_id, String jsonProperties) {
		COMLogger.logTaggedDebug(TAG, "onNewEvent event_id = " + event_id + ",jsonProperties = " + jsonProperties);
		BaseHelper.onNewEvent(event_id, jsonProperties);
	}

	public static void onNewEventOnlyOnce(String event_id, String jsonProperties) {
		COMLogger.logTaggedDebug(TAG, "onNewEventOnlyOnce event_id = " + event_id + ",jsonProperties = " + jsonProperties);
		BaseHelper.onNewEventOnlyOnce(event_id, jsonProperties);
	}

	/**
	 * Posts the view intent to the UI thread. This method catches only failures in getting or
	 * posting to the activity; failures while starting the intent are caught in openUrlOnUiThread.
	 */
	public static void openUrl(String url) {
		COMLogger.logTaggedDebug(TAG, "openUrl:" + url);
		try {
			Activity activity = (Activity) AppHelper.getInstance().getContext();
			activity.runOnUiThread(() -> openUrlOnUiThread(activity, url));
		} catch (Exception e) {
			UserApp.LogD(TAG, "网址打开失败:URL = " + url + "; \n错误原因:\n");
			e.printStackTrace();
		}
	}

	private static void openUrlOnUiThread(Activity activity, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			safedkContextStartActivity(activity, intent);
		} catch (Exception e) {
			UserApp.LogD(TAG, "网址打开失败:URL = " + url + "; \n错误原因:" + e.getMessage());
		}
	}

	public static void setGlobeIntent(String value) {
		UserApp.LogD(TAG, "setGlobeIntent---value:" + value);
		BaseHelper.setGlobeIntent(value);
	}

	/**
	 * The packaged enableNotiPermissionReq flag becomes the default (1 or 0) for the online
	 * enable_notify_permission_request value, and the request runs only when the result is 1. For
	 * example, local off with online "1" asks, and local on with online "0" does not.
	 */
	public static void requestNoticificationPermission(Activity activity) {
		boolean enableOnline = false;
		int enabledLocal = ConstantReader.getAdsBoolean("enableNotiPermissionReq", false) ? 1 : 0;
		if (PriceFormatter.parseIntParam(BaseHelper.getOnlineConfigParams("enable_notify_permission_request"), enabledLocal) == 1) {
			enableOnline = true;
		}
		COMLogger.logTaggedDebug(TAG, "requestNoticificationPermission enabledLocal = " + (enabledLocal != 0) + ", enableOnline = " + enableOnline);
		if (enableOnline) {
			NotificationPermissionHelper.request(activity);
		}
	}

	/**
	 * Each call counts one request and saves the count. The dialog appears only after the online
	 * commenttimes threshold is reached, while the shown count is below maxreputationtimes and
	 * more than 86,400,000 ms (one day) after the last display. The counters start at -1 and are
	 * loaded from preferences on first use. For example, with a threshold of 3, calls 1 and 2
	 * return false, and call 3 shows the dialog and resets the count to 0.
	 */
	public boolean checkShowComment(int defaulthintreputationtimes, int maxreputationtimes) {
		COMLogger.logTaggedDebug(TAG, "checkShowComment");
		String param = BaseHelper.getOnlineConfigParams("commenttimes");
		int commentTimes = PriceFormatter.parseIntParam(param, defaulthintreputationtimes);
		if (m_ReputationReqTimes < 0) {
			String strReqTimes = UserApp.getSharePrefParamValue(theAct, "reputation_req_times", "0");
			m_ReputationReqTimes = Integer.parseInt(strReqTimes);
		}

		m_ReputationReqTimes++;
		UserApp.setSharePrefParamValue(theAct, "reputation_req_times", PriceFormatter.toDisplayString(m_ReputationReqTimes));
		if (m_ReputationReqTimes >= commentTimes) {
			if (m_ReputationShowTimes < 0) {
				String strReqShowTimes = UserApp.getSharePrefParamValue(theAct, "reputation_times", "0");
				m_ReputationShowTimes = Integer.parseInt(strReqShowTimes);
			}

			if (m_ReputationShowTimes >= maxreputationtimes) {
				return false;
			}

			if (m_ReputationShowTime < 0) {
				String strReqShowTime = UserApp.getSharePrefParamValue(theAct, "reputation_time", "0");
				m_ReputationShowTime = Long.parseLong(strReqShowTime);
			}

			long currTime = new Date().getTime();
			// 距上次显示已超过一天
			if (currTime > m_ReputationShowTime + 24*3600*1000) {

				// The dialog is built once per instance and reused on later prompts, so its views
				// and listeners are created only once.
				if (qDialog == null) {
					LinearLayout dialog_ll = new LinearLayout(theAct);
					LayoutParams dialog_pa = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					dialog_ll.setOrientation(LinearLayout.VERTICAL);
					dialog_ll.setGravity(Gravity.CENTER_HORIZONTAL);
					dialog_ll.setBackgroundColor(Color.WHITE);
					dialog_ll.setLayoutParams(dialog_pa);

					ImageView reputationTextView = new ImageView(theAct);
					LayoutParams  txtPa = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					txtPa.setMargins(0, 0, 0, 0);
					reputationTextView.setBackgroundDrawable(BaseHelper.getAssetImage(theAct, "reputation_txt_zh.png"));
					dialog_ll.addView(reputationTextView, txtPa);

					Button cancel_btn = new Button(theAct);
					LayoutParams  cancelBtPa = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					cancelBtPa.setMargins(0, 0, 0, 0);

					cancel_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							qDialog.dismiss();
						}
					});
					cancel_btn.setBackgroundDrawable(BaseHelper.getAssetImage(theAct, "reputation_no_zh.png"));
					dialog_ll.addView(cancel_btn, cancelBtPa);

					Button yes_btn = new Button(theAct);
					LayoutParams  yesBtPa = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					yesBtPa.setMargins(0, 0, 0, 0);

					yes_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							qDialog.dismiss();
							if (BaseHelper.showComment(theAct)) {
								GameCallbackBridge.notifyCommentDone();
							}
						}
					});
					yes_btn.setBackgroundDrawable(BaseHelper.getAssetImage(theAct, "reputation_yes_zh.png"));
					dialog_ll.addView(yes_btn, yesBtPa);

					AlertDialog.Builder builder = new AlertDialog.Builder(theAct);
					builder.setIcon(android.R.drawable.ic_dialog_info).setCancelable(false);
					// show() runs AlertDialog's own onCreate, which installs the default layout.
					// Calling setContentView afterwards replaces that layout with the custom one.
					qDialog = builder.create();
					qDialog.show();
					qDialog.setContentView(dialog_ll);
				}
				qDialog.show();

				// The display time is saved even if the user dismisses, so the one-day gap starts
				// from when the prompt was shown.
				m_ReputationShowTime = currTime;
				UserApp.setSharePrefParamValue(theAct, "reputation_time",
						PriceFormatter.toDisplayString(m_ReputationShowTime));

				// 如果进入过评论，那么就统计次数
				String doneCommentStatus = UserApp.getSharePrefParamValue(theAct, "done_comment", "0");
				// The shown count rises only after the user has opened the comment screen at least
				// once, so maxreputationtimes caps prompts that follow such a visit.
				if ("1".equals(doneCommentStatus)) {
					m_ReputationShowTimes++;
					UserApp.setSharePrefParamValue(theAct, "reputation_times",
							PriceFormatter.toDisplayString(m_ReputationShowTimes));
				}

				// 重置请求评论次数
				m_ReputationReqTimes = 0;
				UserApp.setSharePrefParamValue(theAct, "reputation_req_times",
						PriceFormatter.toDisplayString(m_ReputationReqTimes));
				return true;
			}
		}
		return false;
	}

	public static int isAllowedUserNotificationStatic() {
		return 0;
	}

	public static void loginStatic() {

	};

	/**
	 * The account type only appears in the log; the data request goes to serverLoginGetDataStatic
	 * with the key list.
	 */
	public static void loginGetUserDataStatic(String accountType, String userexDataList) {
		UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic---userId:" + accountType + ",keyInfo:" + userexDataList);
		serverLoginGetDataStatic(userexDataList);
	}

	public static void createUserNotificationInfoStatic(String title, String text, String repeat_ios, int triggerTimeS_and) {

	};

	public static void cancelUserNotificationInfoStatic() {};

	public static void createBadgeNumberNotificationInfoStatic(String repeat_apple) {

	};

	public static boolean isShowWallPaperStatic() {
		return false;
	};

	public static void goToWallpaperSettingStatic() {

	};

	public static void showAllowedUserNotificationStatic() {

	};

	@Deprecated
	@JavascriptInterface
	public static void gotoPrivacyPolicyForeignStatic() {

	};

	@Deprecated
	@JavascriptInterface
	public static void gotoTermsServiceForeignStatic() {

	};

	@Deprecated
	public static boolean isShowForeignPolicy() {
		return false;
	};

	@JavascriptInterface
	public static void log(String text) {

	};

	/**
	 * Logs the text from script or game code under this class's tag.
	 */
	@JavascriptInterface
	public static void LogD(String text) {
		UserApp.LogD(TAG, text);
	};

	public static void initShareSDKInApplication(Context app) {

	};

	public static void initShareSDK(MainGameAct context) {

	}

	@JavascriptInterface
	public static void showReputationDialog() {

	};

	/**
	 * Passes all six values, including needSelfDialog, to ShareHelper.shareContent.
	 */
	public static void shareApp(int share_type_int, String sendTitle, String text, String path, String[] urlList, int needSelfDialog) {
		COMLogger.logTaggedDebug(TAG, "shareApp type = " + share_type_int + ", title = " + sendTitle + ", content = " + text);
		ShareHelper.shareContent(share_type_int, sendTitle, text, path, urlList, needSelfDialog);
	}

	@JavascriptInterface
	public static void showFeedAd() {

	};

	@JavascriptInterface
	public static void removeFeedAd() {

	};

	/**
	 * Reads the clipboard on a helper thread that has its own Looper. The caller polls every 100
	 * ms and returns as soon as text appears, or after 5 polls (about 500 ms) with whatever has
	 * been gathered. An empty clipboard therefore costs the full wait and returns "".
	 */
	public static String getClipboardMsg() {
		COMLogger.logTaggedDebug(TAG, "getClipboardMsg");
		final StringBuffer ClipbordStr = new StringBuffer("");
		Thread t = new Thread("GetClipboardMsgThread"){
			@Override
			public void run() {
				Looper.prepare();
				Context curAct = AppHelper.getInstance().getContext();
				String str = getClipboardMsg(curAct);
				ClipbordStr.append(str);
				Looper.loop();
			}
		};
		t.start();

		int nCount = 0;
		/** 等待最多500ms 如果获取到了，就退出 */
		do {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
			nCount++;
		}while("".equals(ClipbordStr.toString()) && nCount < 5);
		UserApp.LogD(TAG, "ClipbordStr = "+ClipbordStr.toString());
		return ClipbordStr.toString();
	}

	/**
	 * Only the ActivityInfo values 0 (landscape), 1 (portrait) and 6 (sensor landscape) are
	 * accepted; any other type returns without a change. 1 records orientation code 1, 0 records
	 * 2, and 6 leaves the code unchanged while still applying the request.
	 */
	public static void changeScreenOrientation(int type) {
		COMLogger.logTaggedDebug(TAG, "changeScreenOrientation---type:" + type);
		Integer[] change_orientation = {0, 1, 6} ;
		ArrayList<Integer> arrayList = new ArrayList<>(Arrays.asList(change_orientation));
		if(!arrayList.contains(type)){
			return;
		}
		COMLogger.logTaggedDebug(TAG, "changeScreenOrientation---type1:" + type);
		Activity act = (Activity) AppHelper.getInstance().getContext();
		changeOrientation(act,type);

	}

	/**
	 * Without the VIBRATE permission it returns, showing a toast only the first time. A cached
	 * vibrator first cancels the running vibration. Durations under 20 ms are raised to 40 ms, or
	 * to 40 + level x 10 when a shake level is given. For example, 10 ms at level 2 becomes 60 ms.
	 * Longer durations are kept as given.
	 */
	public static void vibrateStatic(long milliseconds , int shakeLevel) {
		COMLogger.logTaggedDebug(TAG, "vibrateStatic---milliseconds:" + milliseconds + ",shakeLevel:" + shakeLevel);
		if(!PermissionUtil.hasPermission(AppHelper.getInstance().getContext(), Manifest.permission.VIBRATE)){
			if(!vibrateCheck){
				vibrateCheck = true;
				ToastHelper.getInstance().showToast(AppHelper.getInstance().getContext(), "没有震动权限", true);
			}
			return;
		}
		if(vibrator == null){
			vibrator = (Vibrator) UserApp.curApp().getSystemService(Service.VIBRATOR_SERVICE);
		}
		else{
			vibrator.cancel();
		}

		if(shakeLevel == 0){
			if(milliseconds < 20){
				milliseconds = 40;
			}
		}
		else{
			if(milliseconds < 20){
				milliseconds = 40 + shakeLevel * 10;
			}
		}

		if (vibrator.hasVibrator()) {
			// From API 21 the vibration carries USAGE_GAME audio attributes.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				AudioAttributes audioAttributes = new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_GAME)
						.build();
				vibrator.vibrate(milliseconds, audioAttributes);
			} else {
				vibrator.vibrate(milliseconds);
			}
		}
	}

	/**
	 * Logs a marker line, then starts the intent from the Application context. A null intent
	 * returns before the start.
	 */
	public static void safedkApplicationStartActivity(Application application, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Application;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		application.startActivity(intent);
	}

	/**
	 * Same guard as the Application variant for any Context. Callers that pass a non-Activity
	 * context must add FLAG_ACTIVITY_NEW_TASK themselves.
	 */
	public static void safedkContextStartActivity(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}

	/**
	 * The cast to the type variable is erased at compile time, so any Throwable, including a
	 * checked exception, is thrown without being declared. The RuntimeException return type lets a
	 * caller write it as a throw statement.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
