/*
 * Serves as the process-wide Application object. The platform first calls attachBaseContext, which
 * installs MultiDex and marks the launch start. It then calls onCreate, which records the context
 * in UserAppEnv, sets up reporting and AppHelper, and stops early when PackageIntegrity reports an
 * incomplete install, before the remaining initializers run. Callers then drive onAppStart,
 * onAppResume and onAppInGame, each guarded by a static flag so its one-time lifecycle task runs
 * once per process, while the static userProps map holds the in-memory user profile that is kept
 * in step with the USER_INFO preferences file. Most other members are deprecated one-line facades
 * over helper singletons such as ChannelUtil, DevicesUtils, CommonUtil, AppInfoStore and
 * PreferenceStore.
 */
package com.common.common;

import activity.BaseActivity;

import bootstrap.AppInitializer;
import bootstrap.ModuleInitializer;

import app.context.AppChannels;
import app.context.AppHelper;
import app.context.AppStateCallback;

import app.tracking.ErrorReporter;

import request.RequestDispatcher;

import launch.LifecycleTasks;
import launch.PackageIntegrity;

import app.util.ActivityLifecycleMonitor;
import app.util.AppInfoStore;
import app.util.ChannelUtil;
import app.util.ChannelUtils;
import app.util.CipherUtil;
import app.util.CommonUtil;
import app.util.COMLogger;
import util.DeviceInfo;
import app.util.DialogHelper;
import app.util.EventTracker;
import app.util.FileUtils;
import app.util.LaunchTracker;
import app.util.PreferenceStore;
import app.util.PriceFormatter;
import util.ProcessUtil;
import app.util.ToastHelper;
import app.util.VersionUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.common.common.UserAppEnv;
import com.common.common.utils.DevicesUtils;
import com.safedk.android.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class UserApp extends Application {

    public static final String TAG = "COM-UserApp";
    /**
     * Written only through setAppParams; nothing in this class reads it back.
     */
    public static SharedPreferences app_params;
    public static final String SERVER_URL_PARAM = "SERVER_URL";
    /**
     * Defaults to true, so isDebugVersion returns false and onCreate leaves AppChannels.payEnabled
     * false unless this is set to false before onCreate runs.
     */
    public static boolean IS_PRO_MODE = true;
    public static String APP_LAUNCH = "app_launch";

    /**
     * Cache for getAppKey; stays null until a read succeeds, and an empty value counts as absent,
     * so the next call reads the asset again.
     */
    private static String appKey;
    /**
     * appStarted, appResumed and appGamed are one-shot guards for onAppStart, onAppResume and
     * onAppInGame; they are static and nothing in this class resets them, so each task runs at
     * most once per process.
     */
    public static boolean appStarted = false;
    public static boolean appResumed = false;
    public static boolean appGamed = false;

    /**
     * Shared, unsynchronized map whose keys are upper-case; updateUserInfo only overwrites keys
     * already present, so the keys seeded by initDefUserProps or restoreUserInfo decide what it
     * may change.
     */
    public static Map<String, Object> userProps = new HashMap<>();

    public boolean isGameApp = true;

    /**
     * Returns false when PackageIntegrity.isIncomplete says the install lacks parts: it reports a
     * Throwable, waits, then launches the missing-splits screen; onCreate treats false as a signal
     * to skip the rest of startup.
     */
    private boolean checkPackageComplete() {
        COMLogger.logUnconditionalDebug(TAG, "package check start");
        boolean needRestart = PackageIntegrity.isIncomplete(this);
        if (needRestart) {
            COMLogger.logUnconditionalDebug(TAG, "package check is not complete");
            ErrorReporter.report(new Throwable("package is not complete!"));

            try {
                // Blocks the calling thread, the main thread when reached from onCreate, for 1000
                // ms before the screen is launched; an interruption is only printed and the launch
                // still happens.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            PackageIntegrity.startMissingSplitsActivity(this);
            COMLogger.logUnconditionalDebug(TAG, "package check start PlayCoreMissingSplitsActivity end");
            return false;
        }
        COMLogger.logUnconditionalDebug(TAG, "package check complete success");
        return true;
    }

    @Deprecated
    public static void LogD(String msg) {
        COMLogger.logTaggedDebug(TAG, msg);
    }

    @Deprecated
    public static void LogD(String screenName, String msg) {
        COMLogger.logTaggedDebug(screenName, msg);
    }

    @Deprecated
    public static void LogE(String msg) {
        COMLogger.logErrorTagged(TAG, msg);
    }

    @Deprecated
    public static void LogE(String screenName, String msg) {
        COMLogger.logErrorTagged(screenName, msg);
    }

    @Deprecated
    public static void LogI(String msg) {
        COMLogger.logInfo(TAG, msg);
    }



    @Deprecated
    public static void LogI(String screenName, String msg) {
        COMLogger.logInfo(screenName, msg);
    }

    public static UserApp curApp() {
        return curApp(null);
    }

    public static UserApp curApp(Context context) {
        // Resolves the live instance through UserAppEnv's jniCall with selector "0" and casts the
        // result, so any non-UserApp result fails here with a ClassCastException; curApp() passes
        // a null context.
        return (UserApp) UserAppEnv.getAppEnv().jniCall("0", context);
    }


    @Deprecated
    public static int getAppChannelIdStatic() {
        return ChannelUtil.getInstance().getChannelId();
    }

    @Deprecated
    public static String getAppChannelStatic() {
        return ChannelUtil.getInstance().getChannel();
    }

    @Deprecated
    public static void setAppChannelIdStatic(int channelId) {
        ChannelUtil.getInstance().setChannelId(channelId);
    }

    /**
     * Derived only from the IS_PRO_MODE flag, unlike isDevVersion, which reads the generated
     * BuildConfig.
     */
    public static boolean isDebugVersion() {
        return !IS_PRO_MODE;
    }

    /**
     * Looks up <packageName>.BuildConfig by reflection and reads its static DEBUG field; a missing
     * class or field, or a null value failing the unboxing cast, is caught and yields false.
     */
    public static boolean isDevVersion() {
        boolean flag = false;
        try {
            Log.d(TAG, "2");

            Class<?> buildConfigClass = Class.forName(AppHelper.getPackageName(curApp()) + ".BuildConfig");
            // DEBUG is static, so the object passed to get is ignored.
            Object propertyValue = buildConfigClass.getField("DEBUG").get(buildConfigClass);
            Log.d(TAG, "1:" + propertyValue);
            flag = (Boolean) propertyValue;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 运行于海外渠道
     */
    @Deprecated
    public static boolean isForeignChannel() {
        return ChannelUtil.getInstance().isStoreChannel();
    }

    public static boolean isBackground() {
        return ActivityLifecycleMonitor.getInstance(UserApp.curApp()).isInBackground();
    }

    @Deprecated
    public static void showToast(Context context, String toastText, int duration) {
        ToastHelper.getInstance().showToast(context, toastText, duration);
    }


    @Deprecated
    public static void showToastInThread(Context context, String toastText, boolean longShow) {
        ToastHelper.getInstance().showToastInThread(context, toastText, longShow);
    }

    @Deprecated
    public static void showToast(String toastText) {
        ToastHelper.getInstance().showToast(toastText);
    }

    @Deprecated
    public static void showToast(Context ctx, String toastText) {
        ToastHelper.getInstance().showToast(ctx, toastText);
    }

    @Deprecated
    public static void showToastEx(Context context, String msg, boolean isLonger) {
        ToastHelper.getInstance().showToastEx(context, msg, isLonger);
    }

    @Deprecated
    public static void showToastLong(Context context, String toastText) {
        ToastHelper.getInstance().showToastLong(context, toastText);
    }

    @Deprecated
    public static void showToastLong(String toastText) {
        ToastHelper.getInstance().showToastLong(toastText);
    }


    public static String getLocalMacAddress(Context context) {
        return DevicesUtils.getLocalMacAddress(context);
    }

    @Deprecated
    public static String getLocalMacAddress() {
        return DevicesUtils.getLocalMacAddress(null);
    }

    public static void startActivity(BaseActivity act, Class<?> actCls, boolean logout, Bundle data) {

    }

    /**
     * 以上一个Activity入场动画结束，下一个Activity出场动画开始的默认方式跳转
     *
     * @param activityClass 要跳转的目标Activity类型
     * @param isFinish      当前Activity是否销毁
     * @param bundle        传递给目标Activity的bundle对象
     */
    public static void startActivity(Context context, Class<?> activityClass, boolean isFinish, Bundle bundle) {
        // The context must be an Activity: the cast for overridePendingTransition runs on every
        // call, not only when isFinish is true, and a plain Context fails with a
        // ClassCastException after the launch.
        Intent intent = new Intent(context, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The wrapper skips a null intent, but the intent built here is never null.
        safedk_Context_startActivity(context, intent);
        // finish is requested after the launch call, so the current Activity closes as the target
        // opens; the transition set below then applies to this switch.
        if (isFinish) {
            ((Activity) context).finish();
        }

        // Default transition: the current screen slides out to the left while the new one slides
        // in from the right.
        int out = com.common.common.interior.R.anim.common_out_to_left;
        int in = com.common.common.interior.R.anim.common_in_from_right;

        // Only the simple class name is compared, ignoring case, so a target named GameAct in any
        // package gets enter animation 0 (none) and the alpha fade for the exit instead of the
        // slides.
        if (activityClass.getSimpleName().equalsIgnoreCase("GameAct")){
            out = com.common.common.interior.R.anim.common_alpha_out;
            in = 0;
        }

        ((Activity) context).overridePendingTransition(in, out);
    }

    @Deprecated
    public static void startActivityNoAnima(BaseActivity act, Class<?> actCls, boolean logout, Bundle data) {
    }

    /**
     * Same launch and finish steps as startActivity, but always with no enter animation and the
     * alpha fade as the exit animation, whatever the target class.
     */
    public static void startActivityAlphaOut(Context context, Class<?> activityClass, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(context, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        safedk_Context_startActivity(context, intent);
        if (isFinish) {
            ((Activity) context).finish();
        }

        int alpha = com.common.common.interior.R.anim.common_alpha_out;

        ((Activity) context).overridePendingTransition(0, alpha);
    }

    /**
     * Launches with a fixed request code of 0, so the caller's onActivityResult cannot tell
     * results of different calls apart by code; logout finishes the caller after the launch.
     */
    @Deprecated
    public static void startActivityForResult(Context context, Class<?> actCls, boolean logout, Bundle data) {

        Intent intent = new Intent(context, actCls);
        if (data != null) {
            intent.putExtras(data);
        }
        // Throws ClassCastException unless the context is an Activity.
        Activity activity = (Activity) context;
        safedk_Activity_startActivityForResult(activity, intent, 0);

        if (logout) {
            activity.finish();
        }
    }

    @Deprecated
    public static boolean isRootSystem() {
        return DevicesUtils.isRooted();
    }

    @Deprecated
    public static void showMessage(Context context, String title, String msg) {
        DialogHelper.getInstance().showMessageDialog(context, title, msg);
    }

    @Deprecated
    public static void showMessage2(Context context, String title, String msg,
                                    String btnCancelLabel, DialogInterface.OnClickListener yesClickListener, DialogInterface.OnClickListener cancelClickListener) {
        DialogHelper.getInstance().showConfirmDialog(context, title, msg,
                btnCancelLabel, yesClickListener, cancelClickListener);
    }

    @Deprecated
    public boolean isEmulator(Context context) {
        return DevicesUtils.isRunningOnEmulator(context);
    }

    @Deprecated
    public static void setBuglyKey(Context context, String key) {
        DeviceInfo.setBuglyKey(context, key);
    }

    @Deprecated
    public static String getBuglyKey(Context context) {
        return DeviceInfo.getBuglyKey(context);
    }

    @Deprecated
    public static void setGlobeIntent(Intent param) {
        AppInfoStore.getInstance().setGlobeIntent(param);
    }

    @Deprecated
    public static void setGlobeIntent(String ggId) {
        AppInfoStore.getInstance().setGlobeIntent(ggId);
    }

    @Deprecated
    public static Map<String, Object> getUrlParams(String param) {
        return AppInfoStore.getInstance().getUrlParams(param);
    }


    @Deprecated
    public static String getGameId() {
        return CommonUtil.getGameId(curApp());
    }

    @Deprecated
    public static String getUUID() {
        return DevicesUtils.generateUuid();
    }

    @Deprecated
    public static String getAppName(Context context) {
        return CommonUtil.getAppName(context);
    }

    public static String getAppPkgName(Context context) {
        // A null context falls back to the instance from curApp().
        return CommonUtil.getPackage((context == null) ? curApp() : context);
    }

    @Deprecated
    public static String getAppRealPkgName(Context context) {
        return CommonUtil.getPackageName(context);
    }

    @Deprecated
    public static String getDeviceId(boolean isDefault) {
        return DevicesUtils.getOrCreateDeviceId(isDefault);
    }

    @Deprecated
    public static String getIMEI() {
        return DevicesUtils.getDeviceImei(curApp());
    }

    @Deprecated
    public static String getICCID() {
        return DevicesUtils.getICCID();
    }

    @Deprecated
    public static String getMode() {
        return DevicesUtils.getDeviceInfo();
    }

    @Deprecated
    public static String getAppsflyerId() {
        return DeviceInfo.getAppsflyerId(curApp());
    }

    @Deprecated
    public static String getPhoneInfo() {
        return DevicesUtils.getDeviceSummary();
    }

    @Deprecated
    public static String getPhoneInfo2() {
        return DevicesUtils.getDeviceDetails();
    }

    @Deprecated
    public static String getLocalIpAddress() {
        return CommonUtil.getLocalIpAddress();
    }

    @Deprecated
    public static boolean checkAppKey(Context context, String key) {
        return CommonUtil.verifyAppKey(context, key);
    }

    @Deprecated
    public static int getDesignMode(Context context) {
        int mode = CommonUtil.getDesignMode(context);
        return mode;

    }


    @Deprecated
    public static boolean isAllowShowInter() {
        return CommonUtil.isAllowShowInter();
    }

    @Deprecated
    public static void setAllowShowInter(boolean flag) {
        CommonUtil.setAllowShowInter(flag);
    }

    @Deprecated
    public static String getProcessName(Context context, int pid) {
        return CommonUtil.getProcessName(context, pid);
    }

    @Deprecated
    public static String getAppType() {
        return AppHelper.getAppTypeName();
    }

    @Deprecated
    public static void setAppType(AppType appType) {
        AppHelper.setAppType(appType);
    }

    @Deprecated
    public static String getAppVerType() {
        return CommonUtil.getAppVerType(curApp());
    }

    @Deprecated
    public static void setUmengKey(Context context, String value) {
        DeviceInfo.setUmengKey(context, value);
    }

    @Deprecated
    public static String getDBTUmengKey(Context context) {
        return DeviceInfo.getUmengKey(context);
    }

    /**
     * Constant value; nothing here varies it.
     */
    public static String getDataVersion() {
        return "1";
    }

    @Deprecated
    public static String getAppSecret(Context context) {
        return CommonUtil.getAppSecret(context);
    }

    @Deprecated
    public static String getSharePrefParamValue(Context context, String keyName, String defValue) {
        return PreferenceStore.getInstance().getString(context, keyName, defValue);
    }

    @Deprecated
    public static void setSharePrefParamValue(Context context, String keyName, String param) {
        PreferenceStore.getInstance().putString(context, keyName, param);
    }

    @Deprecated
    public static String getInstallInfo() {
        return "";
    }

    @Deprecated
    public static int installApk(Context context, File file) {
        return FileUtils.getInstance().installApk(context, file);
    }

    @Deprecated
    public static Uri getFileUri(Context context, File file) {
        return ChannelUtils.getFileUri(context, file);
    }

    @Deprecated
    public static long getFirstInstallTime() {
        return FileUtils.getInstance().getFirstInstallTime(curApp());
    }

    @Deprecated
    public static long getCurrentInstallTime() {
        return FileUtils.getInstance().getFirstInstallTime(curApp());
    }

    @Deprecated
    public static boolean checkInstallPkg(Context context, String packageName) {
        return FileUtils.getInstance().checkInstallPkg(context, packageName);
    }

    @Deprecated
    public static String getAppLanguage(Context context) {
        return DevicesUtils.getLocaleTag(context);
    }

    @Deprecated
    public static String getGlobeIntent() {
        return AppInfoStore.getInstance().getGlobeIntent();
    }

    @Deprecated
    public static boolean isShowLog() {
        return COMLogger.isShowLog();
    }

    @Deprecated
    public static boolean isTabletDevice(Context activityContext) {
        return DevicesUtils.isTablet(activityContext);
    }

    public static void killProcess() {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Deprecated
    public static int getVersionCode(Context context) {
        return VersionUtils.getInstance().getVersionCode(context);
    }

    @Deprecated
    public static String getVersionName(Context context) {
        // A null context falls back to the instance from curApp() before asking VersionUtils.
        return VersionUtils.getInstance().getVersionName((context == null) ? curApp() : context);
    }

    @Deprecated
    public static String getVersionNameOrg(Context context) {
        return VersionUtils.getInstance().getVersionNameOrg(context);
    }

    @Deprecated
    public static void setLastVer(Context context) {
        VersionUtils.getInstance().setLastVer(context);
    }

    @Deprecated
    public static String getCpuAbi() {
        return DevicesUtils.getCpuAbis();
    }

    @Deprecated
    public static String getCpuId() {
        return DevicesUtils.getCpuAbiProp();
    }

    @Deprecated
    public static String getAndroidId() {
        return DevicesUtils.getAndroidId();
    }

    @Deprecated
    public static String getAndroidValueStatic(String key) {
        return curApp().getAndroidValue(key);
    }

    @Deprecated
    public static String getOsLanguage(Context context) {
        return DevicesUtils.getLanguage(context);
    }

    @Deprecated
    public static String getOsTimeZone(Context context) {
        return DevicesUtils.getTimeZoneName(context);
    }

    @Deprecated
    public static String getOsCountryCode(Context context) {
        return DevicesUtils.getArea(context);
    }

    @Deprecated
    public static String getOsVersion() {
        return DevicesUtils.getOsVersionInfo();
    }

    @Deprecated
    public static String getIMSI() {
        return DevicesUtils.getSubscriberId();
    }

    @Deprecated
    public static boolean isFirstStartVer(Context context) {
        return CommonUtil.needsVersionUpdate(context);
    }

    @Deprecated
    public void setSharePrefParamIntValue(String keyName, int param) {
        PreferenceStore.getInstance().putInt(UserApp.curApp(), keyName, param);
    }

    @Deprecated
    public int getSharePrefParamIntValue(String keyName, int defValue) {
        return PreferenceStore.getInstance().getInt(UserApp.curApp(), keyName, defValue);
    }

    @Deprecated
    public void setSharePrefParamValue(String keyName, String param) {
        PreferenceStore.getInstance().putString(UserApp.curApp(), keyName, param);
    }

    @Deprecated
    public String getSharePrefParamValue(String keyName, String defValue) {
        return PreferenceStore.getInstance().getString(UserApp.curApp(), keyName, defValue);
    }

    @Deprecated
    public void setSharePrefParamBooleanValue(String keyName, boolean param) {
        PreferenceStore.getInstance().putBoolean(UserApp.curApp(), keyName, param);
    }

    @Deprecated
    public boolean getSharePrefParamBooleanValue(String keyName, boolean defValue) {
        return PreferenceStore.getInstance().getBoolean(UserApp.curApp(), keyName, defValue);
    }

    @Deprecated
    public static String getDBTFileProviderAuthorities(Context context) {
        return ChannelUtils.getFileProviderAuthorities(context);
    }

    @Deprecated
    public static List<Activity> getActivitiesList() {
        return AppHelper.getActivityList();
    }

    /**
     * Asks the PackageManager for every broadcast receiver matching the action, with flags 0, and
     * returns true only when one whose activityInfo.name equals ClassName exactly, as a fully
     * qualified name, is found; a null ClassName or an empty result gives false, and the boxed
     * result is never null.
     */
    public static Boolean isReceiverEnable(Context context, String ClassName, String action) {

        Context context1 = (context == null) ? curApp() : context;
        final PackageManager pm = context1.getPackageManager();
        Intent intent = new Intent(action, null);

        List<ResolveInfo> resolves = pm.queryBroadcastReceivers(intent, 0);
        for (ResolveInfo resolve : resolves) {
            // Entries without activityInfo cannot be matched by name, so they are skipped rather
            // than dereferenced.
            if (resolve.activityInfo == null) {
                continue;
            }
            if (ClassName != null && ClassName.equals(resolve.activityInfo.name)) {
                return true;
            }
        }
        return false;
    }

    public static Boolean canReceiverBootStart(Context context, String ClassName) {
        // Example: canReceiverBootStart(ctx, "a.b.BootReceiver") is true only when a receiver with
        // exactly that name resolves for BOOT_COMPLETED.
        return isReceiverEnable(context, ClassName, Intent.ACTION_BOOT_COMPLETED);
    }

    @Deprecated
    public static Activity getTopAct() {
        return AppHelper.getTopActivity();
    }

    /**
     * The context argument is unused, and the URL returned by loadServerUrl is discarded here.
     */
    public static void initServerURL(Context context) {
        AppHelper.loadServerUrl();
    }

    // 从 assets 中的 PrjBuild 读取并解密出 build_appkey，结果会被缓存
    public static String getAppKey() {
        // An empty cached value is treated like null, so only a non-empty key short-circuits the
        // asset read.
        if (!TextUtils.isEmpty(appKey)) {
            return appKey;
        }
        // try-with-resources closes both readers on success and on failure.
        try (InputStreamReader reader = new InputStreamReader(AppHelper.getApplication().getResources().getAssets().open("PrjBuild"));
             BufferedReader bufferedReader = new BufferedReader(reader)) {
            StringBuilder builder = new StringBuilder();
            String line;
            // Lines are joined without separators, so the decrypted text is formed from the
            // asset's content with its line breaks removed.
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            // Any failure here or below, such as a missing asset, a failed decryption, bad JSON or
            // a missing build_appkey entry, is caught and printed, leaving appKey unchanged; the
            // method then returns that value, often null, and the next call tries again.
            String json = CipherUtil.decrypt(builder.toString(), "YOUR_PRJBUILD_KEY", null);
            appKey = new JSONObject(json).getString("build_appkey");
            // On success the key is written to the log at error level under the GAMEAPPTEST tag.
            COMLogger.logErrorTagged("GAMEAPPTEST", appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appKey;
    }

    public static void setAppParams(SharedPreferences app_params) {
        UserApp.app_params = app_params;
    }

    public boolean getShowGDPRSuccess() {
        return CommonUtil.getShowGDPRSuccess();
    }


    public void setShowGDPRSuccess(boolean flag) {
        CommonUtil.setShowGDPRSuccess(flag);
    }

    /**
     * Synchronized so concurrent callers cannot interleave the context assignment and
     * LifecycleTasks.onAppInit; since onCreate also calls onAppInit, a later initApp call from
     * onAppStart runs it again.
     */
    public synchronized void initApp() {
        Log.d(TAG, "app init...");
        UserAppEnv.appContext = this;
        LifecycleTasks.onAppInit();

        COMLogger.logTaggedDebug(TAG, "app init end");
    }

    public boolean initAfterPrivacy() {
        // Returns true in this class with no further checks.
        return true;
    }

    public void initLimitationAfterGDPR() {

    }

    @Deprecated
    public static void startActivityNoAnima(Context context, Class<?> activityClass, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(context, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        safedk_Context_startActivity(context, intent);
        if (isFinish) {
            ((Activity) context).finish();
        }
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Deprecated
    public static String getPhoneNo() {
        return "";
    }

    /**
     * appGamed is set before onGameStart runs, so even if the task throws, later calls skip it.
     */
    public void onAppInGame() {
        LogD( "app on game...");

        if (appGamed == false) {
            appGamed = true;

            LogD( "game start...");
            LifecycleTasks.onGameStart();
            LogD( "game end...");
        }
    }

    /**
     * Same one-shot pattern as onAppInGame: the flag is set first, then
     * LifecycleTasks.onFirstResume runs once per process.
     */
    public void onAppResume() {
        if (appResumed == false) {
            appResumed = true;
            LogD( "app on start activity resume start...");

            LifecycleTasks.onFirstResume();

            LogD( "app on start activity resume end...");
        }
    }

    /**
     * Runs three steps in order: re-runs initApp when AppHelper reports its application missing,
     * performs the one-time onAppStarted with a freshly loaded server URL, and resets AppHelper's
     * exit flag on every call, including repeats.
     */
    public void onAppStart() {
        if (AppHelper.isApplicationMissing()) {
            initApp();
        }
        if (appStarted == false) {
            LogD("app on start...");
            appStarted = true;
            AppHelper.onAppStarted(AppHelper.loadServerUrl());
            LogD("app started...");
        }
        AppHelper.getInstance().resetExitFlag();
    }

    public void doAppExit() {
        AppHelper.getInstance().exitApp();
    }

    @Deprecated
    public boolean isGameApp() {
        return this.isGameApp;
    }

    /**
     * Clearing first drops any earlier or restored entries, so afterwards exactly USERID, USERNAME
     * and REALNAME exist; these are the only keys updateUserInfo can then set.
     */
    public static void initDefUserProps() {
        userProps.clear();
        userProps.put("USERID", 0);
        userProps.put("USERNAME", "guest");
        userProps.put("REALNAME", "游客");
    }

    @Deprecated
    public static void initGlobalParams() {
        AppInfoStore.getInstance().initGlobalParams();

    }

    /**
     * Shuts down the request dispatcher before closing the UI. If AppHelper holds a context, it
     * must be an Activity and is finished; otherwise the exit goes through doAppExit on the
     * current instance.
     */
    public void exitApp() {
        RequestDispatcher.getInstance().shutdown();

        if (AppHelper.getInstance().getContext() != null) {
            ((Activity) AppHelper.getInstance().getContext()).finish();
        }
        else {
            curApp().doAppExit();
        }
    }

    /**
     * doAppExit runs first so AppHelper can finish its exit work before System.exit ends the
     * process.
     */
    public void finishApp() {
        doAppExit();
        System.exit(0);
    }

    public Context getMainAct() {
        return AppHelper.getInstance().getContext();
    }

    @Deprecated
    public ExecutorService getThreadPool() {
        return AppHelper.getExecutor();
    }


    /**
     * 获取APP当前渠道ID
     */
    @Deprecated
    public int getAppChannelId() {
        return ChannelUtil.getInstance().getChannelId();
    }


    @Deprecated
    public int getAdChannelId() {
        return ChannelUtil.getInstance().getAdChannelId();
    }

    @Deprecated
    public String getAppChannel() {
        return ChannelUtil.getInstance().getChannel();
    }

    @Deprecated
    public String getChannelFlag() {
        return ChannelUtil.getInstance().getPrimaryChannel();
    }

    @Deprecated
    public String getUmengChannel() {
        return ChannelUtil.getInstance().getChannelName();
    }

    @Deprecated
    public String getChannelLocal() {
        return ChannelUtil.getInstance().getLocale();
    }

    public String getUmengAppKey() {
        return DeviceInfo.getInstance().getUmengAppKey();
    }

    @Deprecated
    public String getAndroidValue(String key) {
        return CommonUtil.getMetaData(key);
    }


    @Deprecated
    public Map<String, Object> getGParamMap() {
        return AppInfoStore.getInstance().getGParamMap();
    }

    /**
     * 清除一个全局共享参数
     */
    @Deprecated
    public void removeGParam(String key) {
        AppInfoStore.getInstance().removeGParam(key);
    }

    /**
     * 设置一个全局共享参数
     */
    @Deprecated
    public void setGParamValue(String key, Object value) {
        AppInfoStore.getInstance().setGParamValue(key, value);
    }

    /**
     * 获取一个全局共享参数，通过KEY
     */
    @Deprecated
    public Object getGParamObject(String key) {
        return AppInfoStore.getInstance().getGParamObject(key);
    }

    /**
     * 获取一个全局共享参数
     */
    @Deprecated
    public String getGParamValue(String key) {
        return AppInfoStore.getInstance().getGParamValue(key);
    }

    /**
     * 恢复APP相关数据
     */
    @Deprecated
    public void restoreAppInfo() {
        AppHelper.getInstance().restoreAppInfo();
    }

    /**
     * 保存APP程序相关数据
     */

    @Deprecated
    public void saveAppInfo() {
        AppHelper.getInstance().persistAppInfo();
    }


    /**
     * 恢复全局参数
     */
    @Deprecated
    public void restoreGParamMap() {
        AppInfoStore.getInstance().loadGParamMap(curApp());
    }

    @Deprecated
    public void clearSaveGParamMap() {
        AppInfoStore.getInstance().loadGParamMap(curApp());
    }

    public void restoreUserInfo() {
        // Every entry in the USER_INFO file is read as a String; saveUserInfo only ever writes
        // strings there, so getString does not meet other types from that path.
        SharedPreferences sharedPreferences = this.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);

        // 获取存储的用户属性数据
        Map<String, String> savedUserProps = new HashMap<>();
        Set<String> keys = sharedPreferences.getAll().keySet();
        for (String key : keys) {
            //获取
            String val = sharedPreferences.getString(key, "");
            savedUserProps.put(key, val);
        }
        // putAll merges: keys that are not in the file keep their current values, and restored
        // values are Strings whatever type was held before saving, for example the Integer USERID
        // comes back as text.
        userProps.putAll(savedUserProps);
    }

    /**
     * Null or empty input is a no-op. Each key is upper-cased and applied only if that key already
     * exists, so {"userName": "abc"} updates USERNAME, while a key with no existing upper-case
     * entry is ignored; a later duplicate, such as "username" after "userName", overwrites the
     * earlier one.
     */
    public void updateUserInfo(Map<String, Object> userInfo) {
        if (userInfo != null && !userInfo.isEmpty()) {
            for (String key : userInfo.keySet()) {
                // 筛选出 在userProps 存在的属性
                if (userProps.containsKey(key.toUpperCase())) {
                    userProps.put(key.toUpperCase(), userInfo.get(key));
                }
            }
        }
    }


    /**
     * 保存全局信息
     */
    @Deprecated
    public void saveGParamMap() {
        AppInfoStore.getInstance().saveGParamMap(curApp());
    }


    /**
     * Each value is turned into text with PriceFormatter.format, and a null result is stored as an
     * empty string. apply writes asynchronously, and the editor never clears old entries, so keys
     * removed from userProps stay in the file and come back on restoreUserInfo.
     */
    public void saveUserInfo() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        // 存储 新的用户信息
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Set<String> keys = userProps.keySet();
        for (String key : keys) {
            Object value = userProps.get(key);
            String sValue = PriceFormatter.format(value);
            if (sValue == null) {
                sValue = "";
            }
            //添加字符串
            editor.putString(key, sValue);
        }
        //提交修改
        editor.apply();
    }

    /**
     * Returns the shared static map itself, so changes made by the caller affect every later save
     * and update.
     */
    public Map<String, Object> getUserProps() {
        return userProps;
    }

    /**
     * Registration and completion below both go to AppHelper under the same task name and flag;
     * this reads AppHelper's result for those tasks.
     */
    @Deprecated
    public boolean checkAllTaskComplate() {
        return AppHelper.getInstance().allTasksCompleted();
    }

    @Deprecated
    public boolean isRestored() {
        return AppHelper.getInstance().isRestored();
    }

    @Deprecated
    public boolean isRunningInEmualtor() {
        return DevicesUtils.isRunningOnEmulator(curApp());
    }

    @Deprecated
    public void registerLauncherTask(String taskName, boolean asExclusive) {
        AppHelper.getInstance().registerStartupTask(taskName, asExclusive);
    }

    @Deprecated
    public void notifyComplateLauncherTask(String taskName, boolean asExclusive) {
        AppHelper.getInstance().completeStartupTask(taskName, asExclusive);
    }

    @Deprecated
    public void findPassword(Context context) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "app create");
        // Set before any initializer runs so lookups through UserAppEnv see this instance during
        // startup.
        UserAppEnv.appContext = this;
        // True only when IS_PRO_MODE has been set to false before this point.
        AppChannels.payEnabled = isDebugVersion();

        // Umeng setup, AppHelper init and initBugly run before the package check, so they are
        // already in place when an incomplete install cuts onCreate short.
        DeviceInfo.initUmeng(this, DeviceInfo.getInstance().getUmengAppKey());
        AppHelper.getInstance().init(this);

        initBugly(this);

        // On an incomplete install the process continues without the static library,
        // AppComponents, AppInitializer, ModuleInitializer or LifecycleTasks.onAppInit.
        if (!checkPackageComplete()) return;

        // The remaining initializers run in sequence, and LifecycleTasks.onAppInit comes last,
        // after all of them.
        UserAppEnv.initStaticLibrary(this);
        AppComponents.getInstance().init(this);
        AppInitializer.init(this);

        ModuleInitializer.init();

        logChannelInfo();

        LifecycleTasks.onAppInit();
    }

    private void logChannelInfo() {
        // Only the main process makes the jniCall("1", "1") step and logs the channel, game
        // channel ID and ad channel ID from ChannelUtil.
        if (ProcessUtil.isMainProcess(this)) {
            UserAppEnv.getAppEnv().jniCall("1", "1");
            ChannelUtil channelUtil = ChannelUtil.getInstance();
            LogD("渠道：" + channelUtil.getChannel()
                    + ",游戏渠道ID:" + channelUtil.getChannelId()
                    + ",广告渠道ID:" + channelUtil.getAdChannelId());
        }
    }

    private void initBugly(Context context){
        // Secondary processes of the app skip EventTracker.initSdk.
        if(ProcessUtil.isMainProcess(this)){
            LogD("bugly init !");
            EventTracker.initSdk(context);
        }
    }

    @Override
    public void onLowMemory() {
        LogD("mem low");
        super.onLowMemory();
    }

    /**
     * Android calls onTerminate only in emulated process environments, so doAppExit here does not
     * run when the process is killed on a real device.
     */
    @Override
    public void onTerminate() {
        LogD("app term");
        doAppExit();
        super.onTerminate();
    }

    @Deprecated
    public void openApp(String pkgName) {
        CommonUtil.launchApp(curApp(), pkgName);

    }

    @Deprecated
    public boolean doOpenApp(String pkgName) {
        return CommonUtil.launchApp(curApp(), pkgName);
    }

    @Deprecated
    public int getLastGoBackDu() {
        return ActivityLifecycleMonitor.getInstance(UserApp.curApp()).getBackgroundDuration();
    }

    /**
     * 注册APP前后台状态变更监听
     *
     * @param listener 应用状态回调
     */
    @Deprecated
    public void registerAppForeBackground(AppStateCallback listener) {
        ActivityLifecycleMonitor.getInstance(UserApp.curApp()).addListener(listener);
    }

    @Override
    public void attachBaseContext(Context base) {
        Log.d(TAG, "attachBaseContext");
        // MultiDex.install needs the base context attached first, and it must run before onCreate
        // touches classes in secondary dex files; LaunchTracker marks the earliest point in
        // startup.
        super.attachBaseContext(base);
        MultiDex.install(this);
        LaunchTracker.markLaunchStart();
    }

    /**
     * Logs a fixed trace line, then returns without launching when the intent is null; otherwise
     * it forwards the intent and request code unchanged.
     */
    public static void safedk_Activity_startActivityForResult(Activity instance, Intent intent, int requestCode) {

        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) return;
        instance.startActivityForResult(intent, requestCode);
    }


    /**
     * Logs a fixed trace line and silently does nothing for a null intent; otherwise it delegates
     * to Context.startActivity.
     */
    public static void safedk_Context_startActivity(Context instance, Intent intent) {

        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        instance.startActivity(intent);
    }
}
