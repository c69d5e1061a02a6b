package app.util;

import android.content.Context;
import android.os.Build;

import com.common.common.utils.DevicesUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 设备性能评估：按内存、CPU 核数、CPU 最高频率和系统版本打分（0-100），分为 1(低)/2(中)/3(高) 三级
 */
public class DevicePerformance {

    private static final String TAG = "COM-DevicePerformance";

    /** 各项满分时的取值：8GB 内存、8 核、3GHz、Android 15(API 35) */
    private static final long FULL_MEMORY_MB = 8 * 1024;
    private static final int FULL_CPU_CORES = 8;
    private static final int FULL_CPU_FREQ_MHZ = 3000;
    private static final int MIN_SDK = Build.VERSION_CODES.LOLLIPOP;
    private static final int FULL_SDK = 35;

    /** 各项权重，合计 100 */
    private static final int WEIGHT_MEMORY = 40;
    private static final int WEIGHT_CPU_CORES = 20;
    private static final int WEIGHT_CPU_FREQ = 25;
    private static final int WEIGHT_SDK = 15;

    /** 等级分界 */
    private static final int HIGH_SCORE = 70;
    private static final int MIDDLE_SCORE = 40;

    private static int cachedCpuFreqMHz = -1;

    public static int getPerformanceScore(Context context) {
        long memoryMB = DevicesUtils.getTotalMemory(context) / (1024 * 1024);
        int cores = DevicesUtils.getCpuCoreCount();
        int freqMHz = getCpuMaxFreqMHz(cores);
        double score = WEIGHT_MEMORY * ratio(memoryMB, FULL_MEMORY_MB)
                + WEIGHT_CPU_CORES * ratio(cores, FULL_CPU_CORES)
                + WEIGHT_CPU_FREQ * ratio(freqMHz, FULL_CPU_FREQ_MHZ)
                + WEIGHT_SDK * ratio(Build.VERSION.SDK_INT - MIN_SDK, FULL_SDK - MIN_SDK);
        return (int) Math.round(score);
    }

    public static int getPerformanceLevel(Context context) {
        int score = getPerformanceScore(context);
        if (score >= HIGH_SCORE) {
            return 3;
        }
        return score >= MIDDLE_SCORE ? 2 : 1;
    }

    public static String getPerformanceJson(Context context) {
        int cores = DevicesUtils.getCpuCoreCount();
        JSONObject json = new JSONObject();
        try {
            json.put("score", getPerformanceScore(context));
            json.put("level", getPerformanceLevel(context));
            json.put("memory_mb", DevicesUtils.getTotalMemory(context) / (1024 * 1024));
            json.put("cpu_cores", cores);
            json.put("cpu_max_freq_mhz", getCpuMaxFreqMHz(cores));
            json.put("sdk_int", Build.VERSION.SDK_INT);
            json.put("screen_width", CommonUtil.getScreenWidth(context));
            json.put("screen_height", CommonUtil.getScreenHeight(context));
        } catch (JSONException e) {
            COMLogger.logErrorTagged(TAG, "getPerformanceJson error:" + e.getMessage());
        }
        return json.toString();
    }

    private static double ratio(long value, long full) {
        if (value <= 0 || full <= 0) {
            return 0;
        }
        return Math.min(1d, (double) value / full);
    }

    /** 各核 cpuinfo_max_freq（kHz）中的最大值，读不到时为 0 */
    private static int getCpuMaxFreqMHz(int cores) {
        if (cachedCpuFreqMHz >= 0) {
            return cachedCpuFreqMHz;
        }
        long maxKHz = 0;
        for (int i = 0; i < cores; i++) {
            File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            if (!file.canRead()) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line = reader.readLine();
                if (line != null) {
                    maxKHz = Math.max(maxKHz, Long.parseLong(line.trim()));
                }
            } catch (Exception e) {
                COMLogger.logTaggedDebug(TAG, "read cpu freq error:" + e.getMessage());
            }
        }
        cachedCpuFreqMHz = (int) (maxKHz / 1000);
        return cachedCpuFreqMHz;
    }
}
