package com.common.game;

import app.context.AppChannels;
import app.context.AppHelper;
import app.context.ConstantReader;

import app.util.COMLogger;
import app.util.CommonUtil;
import util.FileCopyHelper;
import app.util.PriceFormatter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.route.other.GoogleAssetDownloadCallBack;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

import bridge.SoundEffectManager;
import bridge.GameCallbackBridge;
import feature.AccountLogoutHelper;
import feature.SensitiveInfoChecker;
import feature.QrCodeHelper;
import feature.LoginOffSuccessHelper;
import feature.GoogleAssetDownloader;
import feature.CertificationHelper;
import feature.EcpmManager;
import feature.SdkInitCallbacks;
import feature.UpdateDialogHelper;
import lifecycle.ActivityTracker;
import stats.LiveTimeRecorder;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseHelper {
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    private static SoundEffectManager sC2dSound;
    private static boolean isFirstSenceLoadEnd = false;
    public static int orientation = 1;

    private static final String METHOD_REVOKE_HINT = "This method has been revoked";

    public static void LogD(String orgtxt, String logtxt) {
        if (orgtxt.isEmpty()) {
            UserApp.LogD(logtxt);
        } else {
            UserApp.LogD(orgtxt, logtxt);
        }

    }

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

    private static boolean vibrateCheck = false;

    private static boolean delayelayInitThirtySDK = false;

    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";
    public static String SP_KEY_INSTALL_VERSION_CODE = "InsVerCode";
    public static String SP_KEY_START_COUNT = "StartCount";

    private static boolean getOnlineOsCountryCodeIng = false;
    public static String[] SYS_LANGUAGE = {"EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX", "AF", "RU", "KO", "JA",
            "HU", "PT", "AR", "NO", "PL", "TR", "UK", "RO", "BG", "HI", "ID", "VI", "BD", "MS_MY"};
    private int m_ReputationReqTimes = -1;
    private int m_ReputationShowTimes = -1;
    private long m_ReputationShowTime = -1L;
    private Dialog qDialog = null;

    @Deprecated
    public static void ExchangeCodeVerifyStatic(String code) {
        COMLogger.logErrorTagged(TAG, "ExchangeCodeVerifyStatic---:" + METHOD_REVOKE_HINT);
        GameCallbackBridge.onExchangeCodeVerify("-1", "");
    }

    @Deprecated
    public static void ExchangeCodeConfirmStatic(String state) {
        COMLogger.logErrorTagged(TAG, "ExchangeCodeVerifyStatic---:" + METHOD_REVOKE_HINT);
        GameCallbackBridge.onExchangeCodeConfirm("-1", "");
    }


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

    public static void baiduStatisticsOnResume(MainGameAct mainGameAct) {
        COMLogger.logTaggedDebug(TAG, "baiduStatisticsOnResume");
        if (!UserApp.getAndroidValueStatic("BDAPPKEY").equals("") && UserApp.getAndroidValueStatic("BDAPPKEY").length() > 0) {
            try {

                Class<?> StatService = Class.forName("com.baidu.mobstat.StatService");
                Method onResume = StatService.getMethod("onResume", Context.class);
                onResume.invoke(StatService.newInstance(), mainGameAct);//activit是激活的Activity
            } catch (Exception e) {
                UserApp.LogD(TAG, "Baidu Stat onResume Failed");
            }
        }
    }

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

    @Deprecated
    public static void cancelAccount(String accountId, int login_type) {
        COMLogger.logErrorTagged(TAG, "cancelAccount---:" + METHOD_REVOKE_HINT);
        GameCallbackBridge.onCancelAccount(-1, 0, "");
    }

    public static void cancelFileToWatch(String name) {
        SdkInitCallbacks.getInstance().cancelFileTransfer(name, cancelResult -> GameCallbackBridge.onCancelFileResult(cancelResult));
    }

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
            UserApp.setSharePrefParamValue(mContext, SP_KEY_INSTALL_VERSION_CODE, "" + code);
        }
    }

    public static String createQRcodeSyncStatic(String content, int width, int height) {
        COMLogger.logTaggedDebug(TAG, "createQRcodeSyncStatic");
        String resource = QrCodeHelper.createQrCode(content, width, 0);
        COMLogger.logTaggedDebug(TAG, "createQRcodeSyncStatic...>" + resource);
        return resource;
    }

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

    public static void delayInitThirtySDK() {
        COMLogger.logTaggedDebug(TAG, "delayInitThirtySDK");
        delayelayInitThirtySDK = false;
        ((MainGameAct) ActivityTracker.getInstance().getCurrentActivity()).delayInitThirtySDK();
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

    public static void end() {
        COMLogger.logTaggedDebug(TAG, "end");
        sC2dSound.release();
    }

    public static int checkNeedLimitShowGamesStatic() {
        UserApp.LogD("游戏调用获取checkNeedLimitShowGamesStatic");
        //老用户不限制
        if (!BaseHelper.isInstallVersion(UserApp.curApp())) {
            UserApp.LogD("老用户不限制");
            return 0;
        }
        //国外App不限制
        int appLocationType = ConstantReader.getAdsInt("AppLocation", 0);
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
            String liveTime = LiveTimeRecorder.getInstance().getLiveTime();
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

    public static void checkCertificationed() {
        LogD(TAG, "checkCertificationed,游戏调用是否已经实名认证");
        if(AppHelper.getInstance().getContext() == null){
            return;
        }
        ((Activity) AppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationHelper.checkCertification(UserApp.curApp(), false, (isCertificated, isRealCheckResult) -> {
                    GameCallbackBridge.onCertificationResult(isCertificated ? 1 : 0);
                });
            }
        });
    }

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
                CertificationHelper.checkCertification(UserApp.curApp(), false, (isCertificated, isRealCheckResult) -> {
                    LogD(TAG, "调用检测认证结果 isCertificated：" + isCertificated);
                    //回调isCertificated为true，表示已认证过，false则是没有认证过
                    GameCallbackBridge.onNeedCertificationResult(isCertificated ? 0 : 1);
                });
            }
        });
    }

    private static Vibrator vibrator = null;

    public static boolean checkShowUpdateEntranceStatic() {
        boolean canShow = UpdateDialogHelper.isShowEntrance();
        COMLogger.logTaggedDebug(TAG, "checkShowDoConfigEntranceStatic...>" + canShow);
        return canShow;
    }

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

    public static void exitAppStatic() {
        COMLogger.logTaggedDebug(TAG, "exitAppStatic");
        ((Activity) AppHelper.getInstance().getContext()).finish();

        UserApp.curApp().exitApp();
    }

    public static void createBluetoothConnectStatic() {
        COMLogger.logTaggedDebug(TAG, "createBluetoothConnectStatic");
        EcpmManager.create();
    }

    @JavascriptInterface
    public static void copyMsgToClipboard(final String msg) {
        COMLogger.logTaggedDebug(TAG, "copyMsgToClipboard");

        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        activity.runOnUiThread(() -> BaseHelper.copyMsgToClipboard(activity, msg));
    }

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


    public static void clearAppAllDataStatic() {
        COMLogger.logTaggedDebug(TAG, "clearAppAllDataStatic");
        Context context = AppHelper.getApplication();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
    }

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

    public static void checkThirdSensitiveInfoStatic(int configType, String id, String searchStr) {
        COMLogger.logTaggedDebug(TAG, "checkThirdSensitiveInfoStatic,游戏调用敏感词检测 type = " + configType + ",checkInfo = " + id + ", scene = " + searchStr);
        SensitiveInfoChecker.check(configType, id, searchStr, (checkResult) -> {
            SensitiveInfoCheckResult(checkResult);
        });
    }

}
