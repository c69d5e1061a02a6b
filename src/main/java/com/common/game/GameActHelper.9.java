package com.common.game;

import app.context.AppHelper;
import app.context.ConstantReader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.route.certification.CertificationResultCallback;
import com.common.route.privacy.NewGDPRDelegate;

import dispatch.RequestDispatcher;
import feature.CertificationHelper;
import feature.EligibleAgeDialog;
import feature.GiftOrderHelper;
import feature.InGameActivityInitializer;
import feature.InGameContextInitializer;
import feature.PrivacyRecallHelper;
import feature.ShareHelper;
import feature.UpdateDialogHelper;
import feature.VersionInfoHelper;
import gamebridge.GameCallbackBridge;
import gamebridge.SoundEffectManager;
import gdpr.GdprHelper;
import lifecycle.ActivityHolder;
import perf.PrefTracer;
import permission.PermissionCallback;
import app.util.COMLogger;
import app.util.CommonUtil;
import app.util.PriceFormatter;
import zip.UnzipCallback;
import zip.ZipHelper;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseHelper {

    public static final String TAG = "COM-" + GameActHelper.class.getName();
    private static SoundEffectManager sC2dSound;
    private static boolean isFirstSenceLoadEnd = false;

    public static void shareApp(int code, String str1, String str2, String str3, String[] strArr) {
        COMLogger.logTaggedDebug(TAG, "shareApp type = " + code + ", title = " + str1 + ", content = " + str2);
        ShareHelper.share(code, str1, str2, str3, strArr);
    }

    public static void shareAppBySys(String tlt, String cont, String str3) {
        COMLogger.logTaggedDebug(TAG, "shareAppBySys");
        BaseHelper.shareAppBySys(AppHelper.getInstance().getContext(), tlt, cont, str3);
        GameCallbackBridge.onShareResult(0);
    }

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

    @JavascriptInterface
    public static void showExitDialog() {
        COMLogger.logTaggedDebug(TAG, "showExitDialog");
        try {
            final Activity context = (Activity) AppHelper.getInstance().getContext();
            final MainGameAct mainGameAct = (MainGameAct) ActivityHolder.getInstance().getMainAct();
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

    public static boolean showMoreGameByDefault() {
        UserApp.LogD(TAG, "showMoreGameByDefault start");
        try {
            if (GameActHelper.getGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", false)) {
                UserApp.LogD(TAG, "showMoreGameByDefault show more game");
                return true;
            }
            String verType = UserApp.getAppVerType();
            if (verType != null) {
                if (verType.contains("HIDDEN_MORE_GAME0")) {
                    return false;
                }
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

    public static void showPhotoCameraAuthorizationStatic(final int type) {
        COMLogger.logTaggedDebug(TAG, "showPhotoCameraAuthorizationStatic---type:" + type);
        final MainGameAct mainGameAct = (MainGameAct) ActivityHolder.getInstance().getMainAct();
        mainGameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainGameAct.checkCameraPermission(new PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean permission) {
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

    public static void startGameForH5Static() {
        COMLogger.logTaggedDebug(TAG, "startGameForH5Static");
        final MainGameAct mainGameAct = (MainGameAct) ActivityHolder.getInstance().getMainAct();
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

    public static void u3DGameStart() {
        COMLogger.logTaggedDebug(TAG, "u3DGameStart");
        // the in-game startup work runs only before the first scene has finished loading
        final boolean isFirst = !isFirstSenceLoadEnd;
        final MainGameAct mainGameAct = (MainGameAct) ActivityHolder.getInstance().getMainAct();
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
        if (isFirst) {
            onEventHomeApp();
        }
    }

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
}
