package com.common.game;

import app.context.AppHelper;
import app.context.ConstantReader;

import app.tracking.ErrorReporter;
import app.tracking.FirebaseEventSender;
import app.tracking.NdStatisticHelper;

import app.util.BrightnessUtil;
import app.util.COMLogger;
import util.GameUserDefaults;
import app.util.NotchScreenHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import camera.ImagePathCallback;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.DevicesUtils;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.route.watch.callback.SendDataToWatchCallback;

import engine.GameCallbackBridge;
import engine.SoundEffectManager;
import lifecycle.ActivityHolder;
import permission.NotificationPermissionHelper;
import sdk.EcpmManager;
import sdk.SdkInitCallbacks;
import sdk.ServerLoginHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseHelper{

    public static String SP_KEY_START_COUNT = "StartCount";

    public static final String TAG = "COM-" + GameActHelper.class.getName();

    public static int orientation = 1;//设置横竖屏

    private static boolean  delayelayInitThirtySDK = false;

    public static void requestGameOverBigAdsStatic() {
        COMLogger.logTaggedDebug(TAG ,"requestGameOverBigAdsStatic ");
        FeedAdsGameHelper.requestGameOverBigAdsStatic();
    }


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

    public static void requsetAlbumStatic() {
        UserApp.LogD("COM-CameraUtil","requsetAlbumStatic");
        MainGameAct act = (MainGameAct) ActivityHolder.getInstance().getCurrentActivity();
        if (act.getAct() != null) {
            act.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    act.getImgPathFromActionPick(new ImagePathCallback() {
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

    public static void requsetCameraStatic() {
        COMLogger.logTaggedDebug(TAG ,"requsetCameraStatic");
        MainGameAct act = (MainGameAct) ActivityHolder.getInstance().getCurrentActivity();
        if (act.getAct() != null) {
            act.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    act.requsetCameraAlbum("camera", false, 1, 1, new ImagePathCallback() {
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

    private static SoundEffectManager sC2dSound;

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

    public static void serverLoginAppOtherTypeStatic(int type) {
        COMLogger.logTaggedDebug(TAG,"serverLoginAppOtherTypeStatic type = " + type);
        ServerLoginHelper.loginOtherType(type, (errCode, msg) -> onServerLoginAppOtherTypeResult(errCode, msg));
    }

    public static void serverLoginAppStatic() {
        COMLogger.logTaggedDebug(TAG,"serverLoginAppStatic");
        ServerLoginHelper.login((errCode, msg) -> onServerLoginAppResult(errCode, msg));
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
        ServerLoginHelper.noUiLogin(thirdType, account, pwd, (errCode, msg) -> onServerNoUiLoginAppResult(errCode, msg));
    }

    public static void serverNoUiLoginExitStatic() {
        COMLogger.logTaggedDebug(TAG,"serverNoUiLoginExitStatic ");
        ServerLoginHelper.exit();
    }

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
        ServerLoginHelper.touristBindThirdLogin((errCode, msg) -> onServerTouristBindThirdLoginResult(errCode, msg));
    }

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
}
