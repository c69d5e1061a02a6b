package com.common.game;

import app.context.AppHelper;
import app.context.ConstantReader;
import app.onlineconfig.ConfigStore;
import app.onlineconfig.OnlineConfigManager;

import activity.BaseActivity;

import lifecycle.ActivityHolder;

import fileselector.FileSelector;

import inappmessage.InAppMessageHelper;

import callback.GameCallbackBridge;

import sdkhelper.AdsInitHelper;
import sdkhelper.AgeManager;
import sdkhelper.AndroidIdProvider;
import sdkhelper.EcpmManager;
import sdkhelper.FeedbackLogStore;
import sdkhelper.GameStartHelper;
import sdkhelper.LocalNotifyManager;

import util.AppInfoPageConfig;
import app.util.AppInfoProvider;
import app.util.COMLogger;
import app.util.CommonUtil;
import app.util.DevicePerformance;

import resource.ResourceUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.StatFs;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.game.feed.C2dxAdsViewHelper;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseHelper {

    public static final String TAG = "COM-" + GameActHelper.class.getName();

    private static boolean isFirstSenceLoadEnd = false;

    private enum AppID {
        Sina,
        Wechat,
        QQ,
        QQZone,
        Facebook,
        Twitter
    }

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

    public static void fileSelectorStatic(String fileFormat) {
        COMLogger.logTaggedDebug(TAG, "游戏调用 fileSelectorStatic 文件选择，文件格式： "+fileFormat);
        BaseActivity activity = (MainGameAct) ActivityHolder.getInstance().getTopActivity();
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

    public static void gameClearLocalNotify(@Nullable String messageId) {
        COMLogger.logTaggedDebug(TAG, "gameClearLocalNotify..>" + messageId);
        LocalNotifyManager.clearLocalNotify(messageId);
    }

    @JavascriptInterface
    public static void gameExitGame() {
        COMLogger.logTaggedDebug(TAG, "游戏调用 gameExitGame 接口 退出游戏: ");
        //退出游戏
        MainGameAct activity = (MainGameAct) ActivityHolder.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.finishAct();
    }


    public static void gameFirstSenceLoadEnd() {
        UserApp.LogD("游戏第一个场景加载结束：gameFirstSenceLoadEnd");
        if (isFirstSenceLoadEnd) {
            return;
        }
        isFirstSenceLoadEnd = true;
        setAppLoadingComplate();
        if (AppHelper.getInstance().getContext() == null) {
            return;
        }
        ((Activity) AppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserApp.curApp().onAppInGame();
                AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(AppHelper.getInstance().getContext());
                requestNoticificationPermission((Activity) AppHelper.getInstance().getContext());
                GameStartHelper.initGameScene(AppHelper.getInstance().getContext());
                AdsInitHelper.initAds(AppHelper.getInstance().getContext());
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
                if (AppHelper.getApplication().getPackageManager().getApplicationInfo("com.facebook.katana"
                        , 0).enabled) {
                    Uri uri = Uri.parse("fb://page/" + facebookUrl);
                    intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    startAppActivity(AppHelper.getApplication(), intent);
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

        startAppActivity(AppHelper.getApplication(), intent);
    }


    public static int gameServiceGetAccountStatus() {
        UserApp.LogD(TAG, "gameServiceGetAccountStatus");
        int result = AgeManager.getAccountStatus();
        UserApp.LogD(TAG, "gameServiceGetAccountStatus---result:" + result);
        return result;
    }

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
        String result = ResourceUtils.getStringByName(AppHelper.getInstance().getContext(), "app_name");
        COMLogger.logTaggedDebug(TAG, "getAppNameStatic---name:" + result);
        return result;
    }

    public static String getAppPackage(int id) {
        COMLogger.logTaggedDebug(TAG, "getAppPackage");
        String packageName = "";
        if (AppID.Sina.ordinal() == id) {
            packageName = " com.sina.weibo";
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

    public static int getAvailableSize(String path) {
        COMLogger.logTaggedDebug(TAG, "getAvailableSize---path:" + path);
        try {
            StatFs stat = new StatFs(path);
            // 获取空闲的数据块的数量
            long availableBlocks;
            // 获取每个数据块的大小
            long blockSize;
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
}
