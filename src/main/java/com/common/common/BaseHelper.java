package com.common.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import app.onlineconfig.ConfigStore;
import app.tracking.ErrorReporter;
import app.util.AppInfoProvider;
import app.util.COMLogger;
import app.util.ChannelUtil;
import app.util.CommonUtil;
import app.util.EventTracker;

/**
 * 页面与游戏共用的基础帮助类，GameActHelper继承它
 */
public class BaseHelper {
    protected static final String TAG = "COM-BaseHelper";
    private static final String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";

    protected Activity mActivity;

    public void init(Activity activity) {
        mActivity = activity;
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
}
