package com.common.game;

import app.context.AppHelper;
import app.context.ConstantReader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.DevicesUtils;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.third.manager.InAppReview;
import java.util.Locale;

import support.SoundEffectManager;
import support.GameCallbackBridge;
import support.ZipDownloadManager;
import service.EligibleAgeDialog;
import service.FeedbackHelper;
import service.SdkInitCallbacks;
import app.util.AppInfoProvider;
import app.util.ChannelUtil;
import util.RegionUtil;
import app.util.PriceFormatter;
import app.util.DeviceChecker;
import app.util.VersionUtils;
import app.util.CommonUtil;
import app.util.COMLogger;
import app.onlineconfig.ConfigStore;
import onlineparam.OnlineParamStatus;
import privacy.GdprHelper;
import privacy.PrivacyGate;
import app.network.NetworkUtils;

@Keep
@SuppressLint({"NewApi"})
public class GameActHelper extends BaseHelper {
    public static final String TAG = ("COM-" + GameActHelper.class.getName());
    private static boolean isFirstSenceLoadEnd = false;
    private static SoundEffectManager sC2dSound;
    public static String[] SYS_LANGUAGE = new String[]{"EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX", "AF", "RU", "KO", "JA", "HU", "PT", "AR", "NO", "PL", "TR", "UK", "RO", "BG", "HI", "ID", "VI", "BD", "MS_MY"};
    public static int orientation = 1;

    public static int getStatusBarHeight(Context context) {
        COMLogger.logTaggedDebug(TAG, "getStatusBarHeight");
        return BaseHelper.getStatusBarHeight(context);
    }

    public static void getSubscriptionResultStatic(final String pProductID, final String pProductKey) {
        COMLogger.logTaggedDebug(TAG, "getSubscriptionResultStatic---pProductID:" + pProductID + ",pProductKey:" + pProductKey);
        PayManagerTemplate.getSubscriptionResultStatic(pProductID, pProductKey);
    }

    @JavascriptInterface
    @Deprecated
    public static int getSystemLanguage() {
        String sysLang = getOsLanguage();
        COMLogger.logTaggedDebug(TAG, "getSystemLanguage:" + sysLang);
        sysLang = sysLang.toUpperCase(Locale.ENGLISH);
        if (TextUtils.isEmpty(sysLang)) {
            return 0;
        }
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

    public static String getUmengAppKey() {
        COMLogger.logTaggedDebug(TAG, "getUmengAppKey ");
        return AppHelper.getSessionToken();
    }

    public static int getUnderAgeLimitLevelStatic() {
        int level = 0;
        if (isShowUnderAgeIconStatic()) {
            level = EligibleAgeDialog.getLimitLevel();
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

    public static boolean interstitialIsReadyStatic() {
        COMLogger.logTaggedDebug(TAG, "interstitialIsReadyStatic");
        return isInterstitialReadyStatic("", "0");
    }

    public static boolean isAdAZTestStatic() {
        COMLogger.logTaggedDebug(TAG, "isAdAZTestStatic");
        return AdsManagerHelper.getInstance().isAdAZTestStatic();
    }

    public static boolean isAppInstalled(int id) {
        COMLogger.logTaggedDebug(TAG, "isAppInstalled");
        return UserApp.checkInstallPkg(AppHelper.getInstance().getContext(), getAppPackage(id));
    }

    public static boolean isAvailable() {
        COMLogger.logTaggedDebug(TAG, "isAvailable");
        String state = Environment.getExternalStorageState();
        COMLogger.logTaggedDebug(TAG, "isAvailable---state:" + state);
        return "mounted".equals(state) || "mounted_ro".equals(state);
    }

    public static boolean isControlInsterAndBidAds() {
        COMLogger.logTaggedDebug(TAG, "isControlInsterAndBidAds");
        boolean controlGameOverBigAds = ConstantReader.getAdsBoolean("controlGameOverBigAds", false);
        boolean isBigInterstitialAds = PriceFormatter.parseInt(BaseHelper.getOnlineConfigParams("controlGameOverBigAds"), 0) == 0;
        return controlGameOverBigAds && isBigInterstitialAds;
    }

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

}
