package com.common.game;

import app.context.AppHelper;
import app.context.ConstantReader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.login.LoginChannelHelper;
import com.common.game.feed.C2dxAdsViewHelper;
import com.safedk.android.utils.Logger;
import java.util.HashMap;

import auth.LoginCallback;
import bridge.GameCallbackBridge;
import bridge.MiniGameLaunchCallback;
import holder.ActivityHolder;
import service.LoginManager;
import service.NewIconAdsManager;
import trace.StartupTrace;
import app.util.COMLogger;
import app.util.CommonUtil;
import util.DurationRecorder;
import app.util.EventTracker;
import app.util.FileUtils;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseHelper {

    public static final String TAG = "COM-" + GameActHelper.class.getName();

    public static boolean isSupportOfferWallAdsStatic() {
        UserApp.LogD(TAG, "isSupportOfferWallAdsStatic");
        return AdsManagerHelper.getInstance().isSupportOfferWallAds();
    }

    public static boolean isSupportPayStatic() {
        COMLogger.logTaggedDebug(TAG, "isSupportPayStatic");
        return PayManagerTemplate.isSupportPayStatic();
    }

    public static boolean isTabletDevice(Context context) {
        COMLogger.logTaggedDebug(TAG, "isTabletDevice");
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isVideoReadyStatic() {
        COMLogger.logTaggedDebug(TAG, "isVideoReadyStatic");
        return AdsManagerHelper.getInstance().isVideoReady();
    }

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

    public static void jumpToSetAccessRightStatic() {
        COMLogger.logTaggedDebug(TAG, "jumpToSetAccessRightStatic");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", AppHelper.getInstance().getContext().getPackageName(), null));
        safeStartActivity(AppHelper.getInstance().getContext(), intent);
    }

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

    public static void launcherMiniGame(String appId) {
        COMLogger.logTaggedDebug(TAG, "launcherMiniGame---gameID:"+appId);
        GameBoxManagerTemplate.getInstance().launcherMiniGame(appId, new MiniGameLaunchCallback() {});
    }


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
                safeStartActivity(context, intent);
                statusResult = true;
            }
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("action", "linkToWeiboProfileInfo");
        params.put("content", uid);
        params.put("result", statusResult ? "success" : "fail");
        EventTracker.logEventMap("app_deep_link_analytics", params);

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

    public static void loginComStatic(int loginType) {
        COMLogger.logTaggedDebug(TAG, "loginComStatic---inOrOut:"+loginType);
        ((MainGameAct) ActivityHolder.getInstance().getCurrent()).getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int appChannelID = LoginChannelHelper.getChannelId(AppHelper.getInstance().getContext());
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

    public static void onEventHomeApp() {
        StartupTrace.mark(StartupTrace.HOME_MARK);
        StartupTrace.mark(StartupTrace.GAME_MARK);

        HashMap<String, Object> params = new HashMap<String, Object>();

        boolean isFirstLife = BaseHelper.isFirstLuncherInLife();

        boolean isEveryDayFirst = isFirstLuncherEveryDay();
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

        Long iDuration = DurationRecorder.getInstance().getDuration("game_act");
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

}
