/*
 * Decides at launch whether to watch the main thread for hangs by combining local constants,
 * device memory and online config, then starts the watchdog after a delay given in seconds.
 * initAnrMonitor resolves the polling precision and the hang threshold and starts ANRWatchDog.
 * When the watchdog fires on its own thread, doReleaseANRIntercept applies its state filters in
 * non-APP builds, records run time on small-memory devices, reports an exception event with memory
 * and game context, and exits the app 200 ms later.
 */
package com.common.tasks;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.context.AppHelper;
import app.context.ConstantReader;
import holder.ActivityHolder;
import app.network.NetworkConnectivity;
import app.tracking.ErrorReporter;
import app.tracking.StatisticFilter;
import app.util.ActivityLifecycleMonitor;
import app.util.COMLogger;
import app.util.EventTracker;
import util.MemoryChecker;
import app.util.PreferenceStore;
import app.util.PriceFormatter;
import util.TimeRecorder;
import app.util.ToastHelper;

import com.common.common.AppType;
import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;
import com.common.newstatistic.NewStatisticReporter;
import com.common.tasker.Task;
import com.github.anrwatchdog.ANRWatchDog;

import java.util.HashMap;

/**
 * ANR 监控：按本地与在线开关延迟开启 ANR 监控线程，监控到主线程卡顿时上报异常并退出应用
 */
public class AnrMonitorTask extends Task {

    public static final String TAG = "Launch-AnrMonitorTask";
    private final String version = "1.1.3";

    /**
     * Value sent as exception_type with the app_exception event for a hang.
     */
    private final int ANR_MONITOR_ANR_TYPE = 7;
    private String ANR_MONITOR_RUN_TIME = "anrRunTime";
    private String APP_EXCEPTION_EVENT = "app_exception";
    private String DEVICE_LOW_MEMORY = "device_low_memory";
    private String DEVICE_MEMORY_SIZE = "device_memory_size";
    private String DEVICE_AVAIL_MEMORY_SIZE = "device_avail_memory_size";
    private String APP_EXCEPTION_EVENT_TYPE = "exception_type";
    private String TIPS_TITLE = "ANR拦截";
    private String TIPS_CONTENT = "检测到了主线程发生4.5S卡顿";

    /**
     * Only on devices under 3 GB, stores the recorded launch time divided by 1000 under
     * anrRunTime; for example, 45300 is stored as 45 because long division drops the remainder. If
     * no time was recorded, nothing is stored.
     */
    private void checkNextLaunchDelayAds() {
        if (!DevicesUtils.isMemoryUnder3Gb(UserApp.curApp())) {
            return;
        }

        Long runTime = TimeRecorder.getInstance().getRecordedTime(UserApp.APP_LAUNCH);
        if (runTime != null) {
            COMLogger.logTaggedDebug(TAG, "当前设备内存小于3G, 存入当前应用运行时间 : " + runTime);
            PreferenceStore.getInstance().putLong(ANR_MONITOR_RUN_TIME, runTime / 1000);
        }
    }

    /**
     * 弹框提示ANR，无可用页面时改用Toast提示
     */
    private void doDebugANRIntercept() {
        // Posting to the main looper is needed because dialogs and toasts must be built on the UI
        // thread, not on the caller's thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity currentAct = null;
                // Prefers the game activity over the current one, and falls back to a toast when
                // neither exists or the chosen one is finishing.
                if (ActivityHolder.getInstance().getGameActivity() != null) {
                    currentAct = ActivityHolder.getInstance().getGameActivity().getAct();
                } else if (ActivityHolder.getInstance().getCurrentActivity() != null) {
                    currentAct = ActivityHolder.getInstance().getCurrentActivity().getAct();
                }

                if (currentAct == null || currentAct.isFinishing()) {
                    ToastHelper.getInstance().show(TIPS_CONTENT);
                } else {
                    new AlertDialog.Builder(currentAct).setTitle(TIPS_TITLE)
                            .setMessage(TIPS_CONTENT)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setCancelable(true).create().show();
                }
            }
        });
    }

    private void doReleaseANRIntercept() {
        // Only non-APP builds apply these filters; an APP-type build always goes straight to
        // reporting and exiting.
        if (!AppType.APP.name.equals(AppHelper.getAppTypeName())) {
            boolean currentNetworkIsConnected = NetworkConnectivity.getInstance().hasNetworkTransport(AppHelper.getApplication());
            if (!currentNetworkIsConnected) {
                COMLogger.logTaggedDebug(TAG, "当前处于断网状态，不进行ANR异常捕获");
                return;
            }
            boolean isBackground = ActivityLifecycleMonitor.getInstance(UserApp.curApp()).isInBackground();
            if (isBackground) {
                COMLogger.logTaggedDebug(TAG, "当前进程处于后台，不进行ANR异常捕获");
                return;
            }

            if (ErrorReporter.isErrorOccurred()) {
                COMLogger.logTaggedDebug(TAG, "已发生异常，不进行ANR异常捕获");
                return;
            }

            // Checked only when a context is set, so a missing context does not block reporting.
            if (AppHelper.getInstance().getContext() != null && !AppHelper.getInstance().isForeground()) {
                COMLogger.logTaggedDebug(TAG, "GameAct不再前台，不进行ANR异常捕获");
                return;
            }
        }

        // The run time is persisted and the event reported before the delayed exit is scheduled.
        checkNextLaunchDelayAds();
        reportNewEventCrash(ANR_MONITOR_ANR_TYPE);
        // 在监控线程上开启消息循环，延迟退出应用
        Looper.prepare();
        // Handler() binds to the looper just prepared on this watchdog thread; the 200 ms delay
        // lets the report go out before exitApp.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //退出应用
                AppHelper.getInstance().exitApp();

            }
        }, 200L);
        // loop blocks this thread, so the watchdog stops checking while the exit is pending.
        Looper.loop();
    }

    private void initAnrMonitor() {

        // Defaults are a 1000 ms poll, a 4000 ms hang limit, and 200 ms of extra delay that is
        // used only in the filter-rate estimate.
        int precision = 1000, threshold = 4000, zeroDelay = 200;
        COMLogger.logTaggedDebug(TAG, "本地ANR监控开关生效，即将开启ANR监控...");

        boolean defaultReportBugly = ConstantReader.getAdsBoolean("ignoreBuglyReport", true);

        // The local ignoreBuglyReport flag, true by default, is only the fallback: the online
        // ignore_bugly_report integer overrides it, with 0 meaning false and any other value true.
        defaultReportBugly = PriceFormatter.getOnlineInt(BaseHelper.getOnlineConfigParams("ignore_bugly_report"), defaultReportBugly ? 1 : 0) == 0 ? false : true;

        COMLogger.logTaggedDebug(TAG, "在线参数ANR监控开关生效，即将开启ANR监控...");
        // The extra delay becomes 0 when reporting is ignored and stays 200 otherwise.
        zeroDelay = defaultReportBugly ? 0 : zeroDelay;

        String config = PriceFormatter.getOnlineString(BaseHelper.getOnlineConfigParams("anr_monitor_setting"));
        // anr_monitor_setting must be exactly two underscore-separated integers, precision then
        // threshold, such as "500_4500"; any other shape keeps the defaults. If only the second
        // part fails to parse, precision is already updated and threshold stays at its default.
        if (!TextUtils.isEmpty(config)) {
            String[] split = config.split("_");
            if (split.length == 2) {
                try {
                    precision = Integer.parseInt(split[0]);
                    threshold = Integer.parseInt(split[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        //以5s为基准估算ANR理论过滤率
        int totalDelayTime = threshold + precision + zeroDelay;
        // Example with the defaults and reporting not ignored: 4000+1000+200=5200, filter
        // (5200-5000)/1000=0.2, report share 0.8, logged as 80%. With a 0 delay, the total is
        // 5000, the filter is 0 and 100% is logged. The cap at 1 keeps the logged value at 0% or
        // above.
        double anrFilterProperty = 0.0;
        if (totalDelayTime >= 5000) {
            anrFilterProperty = (totalDelayTime - 5000) * 1.0 / precision;
        }
        anrFilterProperty = Math.min(anrFilterProperty, 1);
        double anrReportProperty = 1 - anrFilterProperty;
        int anrFilterRate = (int) Math.ceil(anrReportProperty * 100);

        COMLogger.logTaggedDebug(TAG, "开启ANR监控，监控数据配置参数分别为：" + "precision:" + precision + "(ms) threshold:" + threshold + "（ms） reportToBugly:" + !defaultReportBugly + " delayReportTime:" + zeroDelay + "ms");
        COMLogger.logTaggedDebug(TAG, "ANR监控理论过滤率：" + anrFilterRate+"%");

        // The resolved precision and threshold are passed to the watchdog; its listener runs the
        // filtering, reporting and exit path.
        new ANRWatchDog(precision, threshold).setANRListener(new ANRWatchDog.ANRListener() {
            @Override
            public void onAppNotResponding() {
                COMLogger.logTaggedDebug(TAG, "监控到了主线程ANR卡顿");
                doReleaseANRIntercept();
            }

        }).setIgnoreDebugger(true).start();
    }

    /**
     * Builds the app_exception event from the type code, the low-memory flag, total and available
     * memory divided by 1024*1024 and truncated (3221225472 becomes 3072), and the current game,
     * mode and level, then logs it and calls report.
     */
    private void reportNewEventCrash(int aType) {
        HashMap<String, Object> param = new HashMap<>();
        param.put(APP_EXCEPTION_EVENT_TYPE, aType);


        boolean isLowMemory = MemoryChecker.isLowMemoryDevice(AppHelper.getApplication());
        param.put(DEVICE_LOW_MEMORY, isLowMemory);


        int memoryM = (int) (DevicesUtils.getTotalMemory(AppHelper.getApplication()) / (1024L * 1024L));
        param.put(DEVICE_MEMORY_SIZE, memoryM);

        int availMemoryM = (int) (DevicesUtils.getAvailableMemory(AppHelper.getApplication()) / (1024L * 1024L));
        param.put(DEVICE_AVAIL_MEMORY_SIZE, availMemoryM);

        param.put("game_name", StatisticFilter.getInstance().getCurrentGame());
        param.put("mode_name", StatisticFilter.getInstance().getCurrentMode());
        param.put("mode_level", StatisticFilter.getInstance().getCurrentLevel());


        EventTracker.logEventWithMap(APP_EXCEPTION_EVENT, param);

        // Called right after logging, before the caller schedules the exit.
        NewStatisticReporter.getInstance().report();

    }


    @Override
    public void run() {

        // Zero means no delay; below it becomes 25 seconds unless the low-memory switch is on.
        int zeroDelay = 0;

        boolean defaultValue = ConstantReader.getAdsBoolean("enableAnrMonitor", false);
        COMLogger.logTaggedDebug(TAG, "Current fetched Anr monitor switcher local " + defaultValue);

        // For non-APP builds, the local switch counts only on devices under 3 GB.
        if (defaultValue && !AppType.APP.name.equals(AppHelper.getAppTypeName())) {
            if (!DevicesUtils.isMemoryUnder3Gb(UserApp.curApp())) {
                COMLogger.logTaggedDebug(TAG, "Anr monitor switcher local close for high memory device");
                defaultValue = false;
            }
        }
        //低内存设备单独的ANR监控开关
        boolean lowMemoryDeviceDefaultValue = ConstantReader.getAdsBoolean("enableAnrMonitorInLowMemoryDevice", false);
        // The low-memory switch counts only on devices under 1 GB; the if/else reduces it to that
        // combined result.
        if (lowMemoryDeviceDefaultValue && DevicesUtils.isMemoryUnderOneGb(UserApp.curApp())) {
            lowMemoryDeviceDefaultValue = true;
        } else {
            lowMemoryDeviceDefaultValue = false;
        }
        COMLogger.logTaggedDebug(TAG, "Current fetched Anr monitor switcher local in low memory device " + lowMemoryDeviceDefaultValue);
        defaultValue = defaultValue || lowMemoryDeviceDefaultValue;
        // The online enable_anr_monitor integer overrides the combined local result, which serves
        // as its default; 0 disables and any other value enables.
        defaultValue = PriceFormatter.getOnlineInt(BaseHelper.getOnlineConfigParams("enable_anr_monitor"), defaultValue ? 1 : 0) == 0 ? false : true;

        if (defaultValue) {

            // 内存阈值为0时不限制设备内存，否则仅在设备内存符合阈值时开启监控
            int memoryThreshold = PriceFormatter.getOnlineInt(BaseHelper.getOnlineConfigParams("anr_monitor_memory_threshold"), 0);
            if (memoryThreshold != 0) {
                if (!DevicesUtils.isMemoryAtMost(UserApp.curApp(), memoryThreshold)) {
                    COMLogger.logTaggedDebug(TAG, "Anr monitor switcher close, current device memory mismatch memory threshold");
                    defaultValue = false;
                }
            }
        }
        if (defaultValue) {
            COMLogger.logTaggedDebug(TAG, "Current fetched Anr monitor switcher online true");
            // The default delay is 0 seconds for low-memory devices and 25 otherwise; the local
            // anrMonitorDelaySec and then the online anr_monitor_delay_sec can replace it.
            zeroDelay = lowMemoryDeviceDefaultValue ? zeroDelay : 25;

            int delayTime = ConstantReader.getAdsInt("anrMonitorDelaySec", zeroDelay);
            COMLogger.logTaggedDebug(TAG, "Current fetched local delay time " + delayTime + "(s)");

            int refreshedDelayTime = PriceFormatter.getOnlineInt(BaseHelper.getOnlineConfigParams("anr_monitor_delay_sec"), delayTime);
            COMLogger.logTaggedDebug(TAG, "Current fetched online delay time " + refreshedDelayTime + "(s)");

            // new Handler() needs a looper on the calling thread, so this task must run on a
            // looper thread; the delay in seconds is converted to long milliseconds, for example
            // 25 becomes 25000.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initAnrMonitor();
                }
            }, refreshedDelayTime * 1000L);
            // Returning here means the closing logs below appear only when monitoring stays off.
            return;
        }

        COMLogger.logTaggedDebug(TAG, "Current fetched Anr monitor switcher close,quit anr monitor");


        COMLogger.logTaggedDebug(TAG, "当前ANR监控开关关闭，开启ANR监控失败");
    }
}
