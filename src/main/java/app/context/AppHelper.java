package app.context;

import app.tracking.DebugSwitch;
import app.tracking.RequestStatisticHelper;
import app.util.ActivityLifecycleMonitor;
import app.util.AppInfoStore;
import app.util.ChannelUtil;
import app.util.ChannelUtils;
import app.util.CommonUtil;
import app.util.COMLogger;
import app.util.DeviceInfo;
import app.util.DialogHelper;
import app.util.EventTracker;
import app.util.ExecutorHolder;
import app.util.FileUtils;
import app.util.PreferenceStore;
import app.util.PriceFormatter;
import app.util.ToastHelper;
import app.util.VersionUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.RequestIntercepter;
import com.android.volley.VolleySingleton;
import com.common.common.AppType;
import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import bootstrap.Bootstrap;
import app.init.Initializer;

public class AppHelper {

	 private static volatile AppHelper instance;
    public Context context = null;
    private Application application = null;
    private boolean enabled = true;
    private List<ExitListener> exitListeners;
    private boolean launched = false;
    private Map<String, Boolean> startupTasks = new HashMap<String, Boolean>();
    
    
  private static boolean debugEnabled;
  
    public boolean restored = false;
    
    public boolean foreground;

    public static boolean appStarted;
    public static boolean exiting;
    
    
    public static String currentActivityName = "";
    public static String pendingMessage;
    
    @Deprecated
    public static String getDeviceId() {
        return DevicesUtils.getDeviceId();
    }

    @Deprecated
    public static Uri getFileUri(Context context, File file) {
        return ChannelUtils.buildFileUri(context, file);
    }

    @Deprecated
    public static String getAppId() {
        return CommonUtil.getAppVerType(getApplication());
    }

    @Deprecated
    public static String getAppChannel(Context context) {
        return ChannelUtils.readChannel(context);
    }

    
    @Deprecated
    public static boolean isInBackground() {
        return ActivityLifecycleMonitor.getInstance(getApplication()).isInBackground();
    }

    @Deprecated
    public static Activity getTopActivity() {
        return ActivityLifecycleMonitor.getInstance(getApplication()).getTopActivity();
    }

    
    @Deprecated
    public static List<Activity> getActivityList() {
        return ActivityLifecycleMonitor.getInstance(getApplication()).getActivityStack();
    }


    @Deprecated
    public static String getVersionName(Context context) {
        return VersionUtils.getInstance().getVersionName(context);
    }


    @Deprecated
    public static String getDeviceBrand() {
        return ChannelUtil.getInstance().getChannel();
    }

    @Deprecated
    public static String getSerialNumber() {
        return DevicesUtils.getBuildSerialNumber(getApplication());
    }


    public static String getDeviceImei(Context context) {
        return DevicesUtils.getDeviceImei(context);
    }

    @Deprecated
    public static String getChannel() {
        return ChannelUtil.getInstance().getChannel();
    }

    @Deprecated
    public static String getOsVersion() {
        return DevicesUtils.getOsVersionInfo();
    }

    @Deprecated
    public static String getChannelName() {
        return ChannelUtil.getInstance().getChannelName();
    }


    @Deprecated
    public static boolean isEmulator() {
        return DevicesUtils.isQemuDevice();
    }


    @Deprecated
    public static String getScreenInfo(Context context) {
        return DevicesUtils.getScreenInfo(context);
    }


    @Deprecated
    public static String getDeviceBrandName(Context context) {
        return DevicesUtils.getDeviceBrandName(context);
    }


    @Deprecated
    public boolean launchApp(String packageName) {
        return CommonUtil.launchApp(getApplication(), packageName);
    }

    @Deprecated
    public static String getUniqueId(boolean forceNew) {
        return DevicesUtils.getOrCreateDeviceId(forceNew);
    }

    public static String getAppTypeName() {
        return AppChannels.appType.name;
    }

    @Deprecated
    public static String getPackageName(Context context) {
        return CommonUtil.getPackageName(context);
    }

    @Deprecated
    public static void handleIntent(Intent intent) {
        AppInfoStore.getInstance().handleIntent(intent);
    }
    
 

    @Deprecated
    public static boolean isLogEnabled() {
        return COMLogger.isShowLog();
    }

    @Deprecated
    public static void setNetworkDebug(boolean enable) {
        CommonUtil.setLogEnabled(enable);
    }

    @Deprecated
    public static void setLogEnabled(boolean enable) {
        DebugSwitch.setLogEnabled(enable);
    }

    @Deprecated
    public static void logInfo(String msg) {
        COMLogger.logTaggedDebug("COM-UserAppHelper", msg);
    }

    @Deprecated
    public static void logError( String errMsg) {
        COMLogger.logErrorTagged("COM-UserAppHelper", errMsg);
    }

    @Deprecated
    public static void reportError(String errMsg) {
        BaseHelper.reportError(getApplication(), errMsg);
    }

    @Deprecated
    public static void logMessage(String tag, String msg) {
        COMLogger.logTaggedDebug(tag, msg);
    }

    @Deprecated
    public static void clearKey(Context context, String msg) {
        ToastHelper.getInstance().showToast(context, msg);
    }

    @Deprecated
    public static void showToast(Context context, String msg, boolean longShow) {
        ToastHelper.getInstance().showToast(context, msg, longShow);
    }

    @Deprecated
    public static void showToast(Context context, String msg) {
        ToastHelper.getInstance().showToast(context, msg);
    }

    @Deprecated
    public static void showToast( String msg) {
        ToastHelper.getInstance().showToast(msg);
    }

  @Deprecated
    public static String getConfigString(String key, String defaultValue) {
        return PreferenceStore.getInstance().getString(getApplication(), key, defaultValue);
    }

    @Deprecated
    public static void putConfigString( String key, String value) {
        PreferenceStore.getInstance().putString(getApplication(), key, value);
    }

 @Deprecated
    public static boolean getConfigBoolean(String key, boolean defaultValue) {
        return PreferenceStore.getInstance().getBoolean(getApplication(), key, defaultValue);
    }

    @Deprecated
    public static void putConfigBoolean(String key, boolean value) {
        PreferenceStore.getInstance().setBoolean(getApplication(), key, value);
    }

    @Deprecated
    public static int getConfigInt(String key, int defaultValue) {
        return PreferenceStore.getInstance().getInt(getApplication(), key, defaultValue);
    }

    @Deprecated
    public static void setConfigInt(String key, int value) {
        PreferenceStore.getInstance().setInt(getApplication(), key, value);
    }


    @Deprecated
    public static void showMessageDialog(Context context, String title,String msg) {
        DialogHelper.getInstance().showMessageDialog(context, title, msg);
    }


    @Deprecated
    public static long getFirstInstallTime() {
        return FileUtils.getInstance().getFirstInstallTime(getApplication());
    }

    @Deprecated
    public static boolean isAppInstalled( Context context, String packageName) {
        return FileUtils.getInstance().isAppInstalled(context, packageName);
    }


    @Deprecated
    public static int getFileMd5( Context context, File file) {
        return FileUtils.getInstance().installApk(context, file);
    }



    @Deprecated
    public static void saveAppInfo(String info) {
        AppInfoStore.getInstance().saveInfo(info);
    }


    @Deprecated
    public static Map<String, Object> getSavedInfo(String key) {
        return AppInfoStore.getInstance().getInfo(key);
    }

    @Deprecated
    public static String getSavedToken() {
        return AppInfoStore.getInstance().getToken();
    }


    @Deprecated
    public static ExecutorService getExecutor() {
       return ExecutorHolder.getInstance(getAppTypeName()).getExecutor();
    }


    public static void killAppProcesses(Context context) {
  if ( context != null ) {
            try {
		    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = 
                        ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
    Iterator iterator = ((runningAppProcesses == null) || (runningAppProcesses.isEmpty())) ? null : runningAppProcesses.iterator();
                if (iterator != null) {
                   
            List<Integer> pids = new ArrayList<Integer>();
                    
                    String  strPackageName = context.getPackageName();

                    while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo pidInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                        if (pidInfo.processName.equals(strPackageName)) {
                            pids.add(pidInfo.pid);
                        }
                    }
                  for (Iterator pid = pids.iterator(); pid.hasNext();) {
                      int currentPid = (Integer)pid.next();
                    if (currentPid != 0) {
                        COMLogger.logTaggedDebug("COM-BaseActivity", "killProcess：" + currentPid);
                    android.os.Process.killProcess(currentPid);
                   }
                   }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void setDebugLevel(int debug) {
        COMLogger.logTaggedDebug("COM-UserAppHelper", "setAppDebugStatic---debug:" + debug);
        setConfigInt("COM-game-debug", debug);
    }

    public static int getDebugLevel(int debugLevel) {
        int result = 0;
        switch (debugLevel) {
            case 1:
                result = getConfigInt("COM-game-debug", 0);
                break;
            case 3:
                if (getConfigInt("COM-game-debug", 0) == 1 && COMLogger.isShowLog()) {
                    result = 1;
                } else {
                    result = 0;
                }
                break;
        }
      logInfo("getAppDebugStatic---debugLevel:" + debugLevel + ",result:" + result);
        return result;
    }

    @Deprecated
    public static String getUserToken() {
        return CommonUtil.getLibVersion();
    }

    public static String getSessionToken() {
        return DeviceInfo.getInstance().getSessionToken();
    }

    public static void setAppType(AppType appBuildType) {
        AppChannels.appType = appBuildType;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void enableDebug() {
        debugEnabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCurrentActivity(Activity activity) {
        if (activity != null)
            currentActivityName = activity.getClass().getName();
    }

    public void registerStartupTask(String taskName, boolean forceExec) {
        boolean completed = false;
        if (!forceExec) {
            completed = PreferenceStore.getInstance().getBoolean(getApplication(), "dbt_launcher_task_" + taskName, false);
        }
        startupTasks.put(taskName, completed);
        logMessage("COM-UserAppHelper", "注册启动任务(任务名称:" + taskName + ",是否每次启动任务:" + forceExec + ",是否完成:" + completed + ")");
}


    public void completeStartupTask(String taskName, boolean isPer) {
      if ((startupTasks.containsKey(taskName))) {
            if (startupTasks.get(taskName)) {
                return;
            }
        }
        startupTasks.put(taskName, true);
        if (!isPer) {
            PreferenceStore.getInstance().setBoolean(getApplication(), "dbt_launcher_task_" + taskName, true);
        }
      AppHelper.logMessage("COM-UserAppHelper", "启动任务通知完成(任务名称:" + taskName + ",是否每次启动任务:" + isPer + ")");
}

    public boolean allTasksCompleted() {
        if (startupTasks.size() == 0) {
            logMessage("COM-UserAppHelper", "没有注册启动任务");
            return true;
        }
        for (Map.Entry<String, Boolean> entry:startupTasks.entrySet()) {
            if (entry.getValue() == null || !entry.getValue()) {
                if (entry.getKey() != null) {
                    logMessage("COM-UserAppHelper", "启动任务未完成(taskName:" + entry.getKey() + ")");
                }
                return false;
            }
        }
      return true;
}

    public Context getContext() {
        return context;
    }

    public void attachContext(Context ctx) {
        if (!appStarted){
            logInfo("app started...");
          appStarted = true;
          }
        this.context = ctx;
    }

    private static String serverUrl = "";

    /**
     * 读取服务器地址：本地保存的 SERVER_URL 优先，其次 Manifest meta-data SERVER_URL
     */
    public static String loadServerUrl() {
        if (getApplication() == null) {
            return serverUrl;
        }
        String url = getConfigString(UserApp.SERVER_URL_PARAM, "");
        if (TextUtils.isEmpty(url)) {
            url = CommonUtil.getMetaData(UserApp.SERVER_URL_PARAM);
        }
        serverUrl = (url == null) ? "" : url;
        return serverUrl;
    }

    public static void onAppStarted(String url) {
        appStarted = true;
        logInfo("app started, server url:" + url);
    }

    public static AppHelper getInstance() {
        if (instance == null) {
            synchronized (AppHelper.class) {
                if (instance == null) {
                    instance = new AppHelper();
                }
            }
        }
        return instance;
    }

    public static Application getApplication() {
        return getInstance().application;
    }

    public static boolean isFlagSet() {
        return AppChannels.payEnabled;
    }

    public static int getCertificationLevel() {
        return getConfigInt("DBTCertificationInfo", -2);
    }

    public static void setCertificationInfo(int val) {
        setConfigInt("DBTCertificationInfo", val);
    }

    public static boolean isHuaweiAdsEnabled() {
       String channel = ChannelUtil.getInstance().getChannel();
        if (channel.contains("huawei")) {
           return ConstantReader.getAdsBoolean("HWAds", false);
              }
        return false;
    }

    public boolean isRestored() {
        return restored;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean isForeground) {
        this.foreground = isForeground;
    }


    
    public interface ExitListener {
        void onExit();
    }

    
    public void persistAppInfo() {
       if (!isApplicationMissing()) {
            AppInfoStore.getInstance().persist(getApplication());
            logInfo("保存应用信息了");
        }
    }

    public void restoreAppInfo() {
        if (!restored) {
            AppInfoStore.getInstance().restore(getApplication());
            restored = true;
            logInfo("还原应用信息了");
        }
    }

    public static boolean isApplicationMissing() {
   if(null==getApplication()){
             return true;
        }
        return exiting;
    }

    public void clearAppInfo() {
        AppInfoStore.getInstance().clear(getApplication());
    }
  
 public void notifyExitListeners() {
        if (exitListeners != null) {
            for (ExitListener listener:exitListeners) {
                if (listener != null) {
                  listener.onExit();
                }
            }
        }
    }

public void resetExitFlag() {
       this.exiting = false;
    }

    public void exitApp() {
        logInfo("app exit..");
      getInstance().clearAppInfo();
      BaseHelper.onEvent("app", "app_close");
        BaseHelper.onNewEvent("app_close");
      EventTracker.clearEventSession(getApplication());
      exiting = true;
        killAppProcesses(getApplication());
        System.exit(0);
    }

  private void initApisixEncryption() {
        boolean enableApisix = PriceFormatter.parseInt(BaseHelper.getOnlineConfigParams("enable_apisix_encrypt"),1) == 1;
       if (enableApisix)
            VolleySingleton.initEncryptionData(ConstantReader.getAdsString("APISIX_APPID",""),
            ConstantReader.getAdsString("APISIX_KEY",""),ConstantReader.getAdsString("APISIX_PUBLIC_KEY",""));
    }

    public void init(Application app) {
   this.application = app;
       COMLogger.initialize(app);
   ChannelUtil.getInstance().init(this.application);
        Bootstrap.start();
   Initializer.initialize(this.application);
       initApisixEncryption();
  // Forwards network request events to the request statistics
  VolleySingleton.registerIntercepter(new RequestIntercepter() {
            @Override
            public boolean isRequestOnIntercept(String url, String tag) {
                boolean statisticEnabled = RequestStatisticHelper.getInstance().isStatisticEnabled();
                boolean enabled = false;
                if (statisticEnabled) {
                    List<String> bizWhiteList = RequestStatisticHelper.getInstance().getBizWhiteList();
                    if (tag != null && tag.equals("remotecfg")) {
                        COMLogger.logTaggedDebug("COM-UserAppHelper", "CONFIG URL = " + url);
                    if (url.contains("appUpgrade")) {
                        return false;
                        }
                    }
                    if (tag != null && bizWhiteList.contains(tag)) {
                        enabled = true;
                          }
                }
                
                return enabled;
            }

            @Override
            public void networkOnFail(String url, String tag, String error, int code, String detail) {
               if (TextUtils.isEmpty(detail)) {
                    detail = "";
              }
                RequestStatisticHelper.getInstance().reportDefaultFail(url, detail, tag, error, code);
            }

            @Override
            public void networkOnTimeoutFail(String url, String tag, String error, int code, String detail) {
                if (TextUtils.isEmpty(detail)) {
                  detail = "";
              }
                RequestStatisticHelper.getInstance().reportTimeout(url, detail, error, code);
            }

            @Override
            public void networkOnCodeFail(String url, String tag, String error, String response, int code, String detail) {
                if (TextUtils.isEmpty(detail)) {
                  detail = "";
              }
                RequestStatisticHelper.getInstance().reportStatusCodeFail(url, detail, tag, error, response, code);
             }

            @Override
            public void networkOnStart(String url, String tag, String detail) {
                if (TextUtils.isEmpty(detail)) {
                    detail = "";
                }
                RequestStatisticHelper.getInstance().reportStart(url, detail, tag);
            }

            @Override
            public void networkOnSuccess(String url, String tag, int code, String detail) {
                if (TextUtils.isEmpty(detail)) {
                    detail = "";
               }
                RequestStatisticHelper.getInstance().reportSuccess(url, detail, tag, code);
            }

            @Override
            public boolean isNetworkReachable() {
            return true;
            }
        });
    }

}
