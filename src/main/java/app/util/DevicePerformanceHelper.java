/*
 * Samples device and app memory figures and sends them as a performance_info_run event, working on
 * a dedicated HandlerThread. The constructor reads an enable flag and a period from online config,
 * and it creates the thread and handler only when collection is enabled, so collectOnce and
 * startCollecting do nothing otherwise. collectOnce posts a single report, while startCollecting
 * starts a self-rescheduling chain that reports every collectPeriod seconds.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.context.AppHelper;
import com.common.common.BaseHelper;

import java.util.HashMap;

public class DevicePerformanceHelper {

    private static volatile DevicePerformanceHelper instance;

    private String tag = "DevicePerformanceHelper";

    /**
     * Counter used as the scenes label for one-off and periodic reports; it is touched only on the
     * handler thread.
     */
    private int sequence;
    private int kbUnit = 1024;
    private int mbUnit = 1024 * 1024;

    private boolean memoryInfoCollectEnable;
    /**
     * Period in seconds; 60 is passed to toInt as the fallback.
     */
    private int collectPeriod;
    /**
     * Guards against posting a second periodic chain; nothing here clears it, so periodic
     * collection starts at most once per instance.
     */
    private boolean isTimerRunning;

    private Handler handler;

    private DevicePerformanceHelper() {
        String strTemp = BaseHelper.getOnlineConfigParams("device_performance_collect_enable");
        // Any nonzero value enables collection.
        memoryInfoCollectEnable = PriceFormatter.toInt(strTemp, 0) != 0;

        collectPeriod = PriceFormatter.toInt(
                BaseHelper.getOnlineConfigParams("device_performance_collect_period"), 60);

        if (memoryInfoCollectEnable) {
            final HandlerThread handlerThread = new HandlerThread(tag);
            handlerThread.start();

            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Code 100 reports once, 101 reports and reposts itself after collectPeriod
                    // seconds, and 102 reports with a scenes string taken from msg.obj.
                    switch (msg.what) {
                        case 100:
                            dispatchReport(sequence++ + "");
                            break;
                        case 101:
                            dispatchReport(sequence++ + "");
                            // Example: a period of 60 gives a 60000 ms delay; the 1000L multiplier
                            // keeps the product a long, so a large period does not overflow int.
                            this.sendEmptyMessageDelayed(101, collectPeriod * 1000L);
                            break;
                        case 102:
                            String scenes = (String) msg.obj;
                            dispatchReport(scenes);
                            break;
                    }
                }
            };
        }
    }

    private void dispatchReport(String scenes) {
        reportDevicePerformance(scenes);
    }

    public static DevicePerformanceHelper getInstance() {
        if (instance == null) {
            synchronized (DevicePerformanceHelper.class) {
                if (instance == null) {
                    instance = new DevicePerformanceHelper();
                }
            }
        }

        return instance;
    }

    private void reportDevicePerformance(String scenes) {
        HashMap<String, Object> map = new HashMap<>();

        ActivityManager.MemoryInfo memoryInfo = getActivityMemoryInfo(AppHelper.getApplication());
        Debug.MemoryInfo debugInfo = getDebugMemoryInfo();

        long heapMax = Runtime.getRuntime().maxMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        // Heap in use is the allocated heap minus its free part, and maxMemory is the ceiling the
        // heap may grow to.
        long heapUse = totalMemory - Runtime.getRuntime().freeMemory();

        // totalMem and availMem are in bytes, so dividing by 1024*1024 gives megabytes.
        map.put("device_memory_size", (int) (memoryInfo.totalMem / mbUnit));
        map.put("device_avail_memory_size", (int) (memoryInfo.availMem / mbUnit));
        map.put("device_low_memory", memoryInfo.lowMemory);

        // getTotalPss is already in kilobytes, so dividing by 1024 also gives megabytes.
        map.put("app_memory_pss_size", debugInfo.getTotalPss() / kbUnit);

        map.put("app_heap_use_size", (int) (heapUse / mbUnit));
        map.put("app_max_heap_size", (int) (heapMax / mbUnit));
        map.put("app_native_use_size", (int) (Debug.getNativeHeapAllocatedSize() / mbUnit));

        // True when heap use reaches 85% of the maximum; for example, 220 MB used of 256 MB gives
        // about 0.86, so true.
        map.put("is_memoey_touch_top", (float) heapUse / heapMax >= 0.85f);

        map.put("scenes", scenes);

        COMLogger.logTaggedDebug(tag, "reportDevicePerformance = " + map);

        EventTracker.logEventWithMap("performance_info_run", map);
    }

    private ActivityManager.MemoryInfo getActivityMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);

        return memoryInfo;
    }

    private Debug.MemoryInfo getDebugMemoryInfo() {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();

        Debug.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public void collectOnce() {
        COMLogger.logTaggedDebug(tag,"memoryInfoCollectEnable = " + memoryInfoCollectEnable);

        if (memoryInfoCollectEnable) {
            // handler is null when collection is disabled, so this guard must stay in front of the
            // post.
            handler.sendEmptyMessage(100);
        }
    }

    public void startCollecting() {
        COMLogger.logTaggedDebug(tag,"memoryInfoCollectEnable = " + memoryInfoCollectEnable +
                ",devicePerformanceCollectPeriod = " + collectPeriod +
                ",isTimerRunning = " + isTimerRunning);

        if (memoryInfoCollectEnable && !isTimerRunning) {
            isTimerRunning = true;

            handler.sendEmptyMessageDelayed(101, collectPeriod * 1000L);
        }
    }
}
