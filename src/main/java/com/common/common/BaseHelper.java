package com.common.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import com.android.volley.VolleySingleton;
import com.common.common.utils.MarketUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import app.context.AppHelper;
import app.onlineconfig.ConfigStore;
import app.onlineconfig.OnlineConfigManager;
import app.tracking.AppsFlyerManager;
import app.tracking.ErrorReporter;
import app.util.AppInfoProvider;
import app.util.AppInfoStore;
import app.util.COMLogger;
import app.util.ChannelUtil;
import app.util.ChannelUtils;
import app.util.CommonUtil;
import app.util.EventTracker;
import app.util.VersionUtils;

/**
 * 页面与游戏共用的基础帮助类，GameActHelper继承它
 */
public class BaseHelper {
    protected static final String TAG = "COM-BaseHelper";
    private static final String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";

    /** 游戏首个场景是否加载完成 */
    private static volatile boolean appLoadingComplete = false;

    protected Activity theAct;

    public void init(Activity activity) {
        theAct = activity;
    }

    public static void onResume(Activity activity) {
        EventTracker.startTimedEvent(activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        EventTracker.endTimedEvent(activity.getLocalClassName());
    }

    public static int getScreenHeight(Context context) {
        return CommonUtil.getScreenHeight(context);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static String getOnlineConfigParams(String key) {
        return ConfigStore.getOnlineConfig(key);
    }

    public static void onEvent(String eventId, String label) {
        EventTracker.logLabelEvent(eventId, label);
    }

    public static void onNewEvent(String eventId) {
        EventTracker.logEventNoValue(eventId);
    }

    public static void reportError(Context context, String errMsg) {
        COMLogger.logErrorTagged(TAG, errMsg);
        ErrorReporter.report(new Throwable(errMsg));
    }

    /** 广告渠道为1时是广告AB测试用户 */
    public static boolean isAdsABTest() {
        return ChannelUtil.getInstance().getAdChannelId() == 1;
    }

    /** 用户启动应用的天数 */
    public static int getLauncherDays(Context context) {
        return AppInfoProvider.getInstance().getLaunchDays(context);
    }

    /** 广告应用ID */
    public static String getAdzConfigAppId() {
        return CommonUtil.getDauAppId();
    }

    /** 首次安装的版本 */
    public static String getInstallVersion(Context context) {
        String verName = UserApp.getSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_NAME, "");
        if (TextUtils.isEmpty(verName)) {
            verName = UserApp.getVersionName(context);
        }
        return verName;
    }

    /** 当前是否是首次安装的版本 */
    public static boolean isInstallVersion(Context context) {
        return UserApp.getVersionName(context).equals(getInstallVersion(context));
    }

    // ---------- 在线参数 ----------

    public static String getOnlineConfigParams(Context context, String key) {
        return getOnlineConfigParams(key);
    }

    /** 在线参数，没有配置时为默认值 */
    public static String getOnlineConfigParams(String key, int defaultValue) {
        String value = getOnlineConfigParams(key);
        return TextUtils.isEmpty(value) ? String.valueOf(defaultValue) : value;
    }

    /** 在线参数，仅当缓存的参数是以当前版本请求到的才返回，否则为空 */
    public static String getOnlineConfigParamsByAppVer(String key) {
        String reqVer = ConfigStore.getOnlineConfig("_cur_req_ver");
        if (!reqVer.equals(VersionUtils.getInstance().getVersion(AppHelper.getApplication()))) {
            return "";
        }
        return getOnlineConfigParams(key);
    }

    /** 开始在线参数同步 */
    public static void updateOnlineConfig(Context context) {
        OnlineConfigManager.init(context, VolleySingleton.getInstance(context).getRequestQueue()).refresh();
    }

    public static String getBackupUrlStatic(String url) {
        return CommonUtil.getBackupUrl(url);
    }

    // ---------- 调试与状态 ----------

    public static int getAppDebugStatic() {
        return AppHelper.getDebugLevel(1);
    }

    public static void setAppDebugStatic(int debug) {
        AppHelper.setDebugLevel(debug);
    }

    public static void setAppLoadingComplate() {
        appLoadingComplete = true;
    }

    public static boolean getAppLoadingComplate() {
        return appLoadingComplete;
    }

    /** 实名认证信息：1已认证，0、-1未认证，-2未知 */
    public static int getCertificationInfo() {
        return AppHelper.getCertificationLevel();
    }

    public static String getGlobeIntent() {
        return AppInfoStore.getInstance().getGlobeIntent();
    }

    public static void setGlobeIntent(Intent intent) {
        AppInfoStore.getInstance().setGlobeIntent(intent);
    }

    public static void setGlobeIntent(String value) {
        AppInfoStore.getInstance().setGlobeIntent(value);
    }

    // ---------- 启动统计 ----------

    public static int getUserLauncherCount() {
        return AppInfoProvider.getInstance().getLaunchCount();
    }

    public static boolean isFirstLuncherInLife() {
        return AppInfoProvider.getInstance().isFirstLife();
    }

    public static boolean isFirstLuncherEveryDay() {
        return AppInfoProvider.getInstance().isFirstToday();
    }

    // ---------- 事件统计 ----------

    public static void onEvent(String eventId) {
        EventTracker.logEventWithDefaultContext(eventId);
    }

    public static void onEvent(String eventId, int value) {
        EventTracker.logIntEventWithLabel(eventId, value);
    }

    public static void onEvent(Context context, String eventId, String label, int value) {
        EventTracker.logLabelEventWithValueWithContext(context, eventId, label, value);
    }

    public static void onEventDuration(String eventId, int ms) {
        EventTracker.logIntEventWithLabel(eventId, ms);
    }

    public static void onEventDuration(String eventId, String label, int ms) {
        EventTracker.logLabelEventWithValue(eventId, label, ms);
    }

    public static void onEventOnlyOnce(String eventId, String label) {
        EventTracker.logLabelEventOnce(eventId, label);
    }

    public static void onEventOnlyOnce(String eventId, String label, int value) {
        EventTracker.logLabelEventWithValueOnce(eventId, label, value);
    }

    public static void onEventOrder(String eventId, String label) {
        EventTracker.logLabelEvent(eventId, label);
    }

    public static void onLevelStart(String levelId) {
        EventTracker.startTimedEvent("level_" + levelId);
        EventTracker.logLabelEvent("level_start", levelId);
    }

    public static void onLevelFinish(String levelId) {
        EventTracker.endTimedEvent("level_" + levelId);
        EventTracker.logLabelEvent("level_finish", levelId);
    }

    public static void onLevelFail(String levelId) {
        EventTracker.endTimedEvent("level_" + levelId);
        EventTracker.logLabelEvent("level_fail", levelId);
    }

    public static void onPageStart(String pageId) {
        EventTracker.trackScreen(pageId);
        EventTracker.startTimedEvent(pageId);
    }

    public static void onPageEnd(String pageId) {
        EventTracker.endTimedEvent(pageId);
    }

    public static void onBuyItem(String itemId, int count, double price) {
        EventTracker.logRevenue(itemId, count, price);
    }

    public static void onEventFirebaseEarnVirtualCurrency(String currencyName, int value) {
        EventTracker.earnVirtualCurrency(currencyName, value);
    }

    public static void onEventFirebasePostScore(String character, String level, String score) {
        EventTracker.logPostScore(character, level, score);
    }

    public static void onEventFirebaseSelectContent(String contentType, String itemId) {
        EventTracker.selectContent(contentType, itemId);
    }

    public static void onEventFirebaseShare(String contentType, String itemId) {
        EventTracker.logShare(contentType, itemId);
    }

    public static void onEventFirebaseSpendVirtualCurrency(String currencyName, int value) {
        EventTracker.spendVirtualCurrency(currencyName, value);
    }

    public static void onEventFirebaseTutorialBegin(String value) {
        EventTracker.logTutorialBegin(value);
    }

    public static void onEventFirebaseTutorialComplete(String value) {
        EventTracker.logTutorialComplete(value);
    }

    public static void onEventFirebaseUnlockAchievement(String achievementId) {
        EventTracker.logAchievement(achievementId);
    }

    public static void onNewEvent(String eventId, HashMap<String, Object> params) {
        EventTracker.logEventWithMap(eventId, params);
    }

    /** @param jsonProperties 事件属性的json串 */
    public static void onNewEvent(String eventId, String jsonProperties) {
        EventTracker.logEventWithMap(eventId, jsonToMap(jsonProperties));
    }

    public static void onNewEventDurationStart(String eventId) {
        EventTracker.startTimedEvent(eventId);
    }

    public static void onNewEventOnlyOnce(String eventId) {
        EventTracker.logNewEventOnce(eventId, 0);
    }

    public static void onNewEventOnlyOnce(String eventId, String jsonProperties) {
        EventTracker.logOnceEventWithMap(eventId, jsonToMap(jsonProperties));
    }

    /** 次日启动(留存)上报AppsFlyer */
    public static void onEventNextDayStart(Activity activity) {
        AppsFlyerManager.reportRetention(activity);
    }

    private static HashMap<String, Object> jsonToMap(String json) {
        HashMap<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject jo = new JSONObject(json);
            for (Iterator<String> it = jo.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, jo.get(key));
            }
        } catch (JSONException e) {
            COMLogger.logErrorTagged(TAG, "event properties are not json: " + json);
        }
        return map;
    }

    // ---------- 屏幕 ----------

    public static int getScreenWidth(Context context) {
        return CommonUtil.getScreenWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** 隐藏虚拟导航栏(沉浸式) */
    public static void hideVirtualNavigation(final Activity activity) {
        activity.runOnUiThread(() -> {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        });
    }

    /** 退出全屏，显示状态栏 */
    public static void quitFullScreen(final Activity activity) {
        activity.runOnUiThread(() -> {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_FULLSCREEN);
        });
    }

    /** 异形屏(刘海)区域的使用方式，Android 9起有效 */
    public static void setDisplayCutoutMode(Activity activity, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = mode;
            activity.getWindow().setAttributes(lp);
        }
    }

    /** @param color 1: 深色状态栏字体, 其他: 浅色 */
    public static void setStatusBarFontColor(final Activity activity, final int color) {
        activity.runOnUiThread(() -> {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(color == 1 ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        });
    }

    public static Drawable getAssetImage(Context context, String fileName) {
        return CommonUtil.loadAssetDrawable(context, fileName);
    }

    public static void copyMsgToClipboard(Activity activity, String msg) {
        CommonUtil.copyToClipboard(activity, msg);
    }

    // ---------- 分享、评论、反馈 ----------

    public static void shareAppBySys(Context context, String title, String content, String url) {
        shareAppBySys(context, title, content, url, null);
    }

    /** 系统分享文本，callback 收到用户选择的分享目标 */
    public static void shareAppBySys(Context context, String title, String content, String url, PendingIntent callback) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, withUrl(content, url));
        startShare(context, intent, title, callback);
    }

    public static void shareImageBySys(Context context, String title, String content, String url, String path) {
        shareImageBySys(context, title, content, url, path, null);
    }

    public static void shareImageBySys(Context context, String title, String content, String url, String path,
                                       PendingIntent callback) {
        shareStream(context, "image/*", title, content, url, path, callback);
    }

    public static void shareFileBySys(Context context, String title, String content, String url, String path,
                                      PendingIntent callback) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        shareStream(context, TextUtils.isEmpty(mime) ? "*/*" : mime, title, content, url, path, callback);
    }

    private static void shareStream(Context context, String mime, String title, String content, String url,
                                    String path, PendingIntent callback) {
        File file = new File(path);
        if (!file.exists()) {
            COMLogger.logErrorTagged(TAG, "share file not found: " + path);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, withUrl(content, url));
        intent.putExtra(Intent.EXTRA_STREAM, ChannelUtils.getFileUri(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startShare(context, intent, title, callback);
    }

    private static String withUrl(String content, String url) {
        if (TextUtils.isEmpty(url) || (content != null && content.contains(url))) {
            return content;
        }
        return TextUtils.isEmpty(content) ? url : content + " " + url;
    }

    private static void startShare(Context context, Intent intent, String title, PendingIntent callback) {
        Intent chooser = callback != null ? Intent.createChooser(intent, title, callback.getIntentSender())
                : Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            COMLogger.logErrorTagged(TAG, "no app to share with: " + e.getMessage());
        }
    }

    /** 跳转应用市场评论，跳转成功时记下已进入过评论 */
    public static boolean showComment(Context context) {
        boolean shown = MarketUtils.jumpToMarketFromActivity(context instanceof Activity ? (Activity) context : null);
        if (shown) {
            UserApp.setSharePrefParamValue(context, "done_comment", "1");
        }
        return shown;
    }

    public static void showFeedback(Context context) {
        MarketUtils.openFeedbackPage(context);
    }

    /** 打开本应用的系统设置页 */
    public static void showPreferences(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        CommonUtil.startActivityFromActivity(activity, intent);
    }
}
