package device;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;

import app.appsflyer.DeviceInfoImpl;
import app.context.AppHelper;
import app.util.COMLogger;

/**
 * 系统信息静态入口：电话、SIM卡与系统属性，读取方式与 DeviceInfoImpl 一致
 */
public class SystemInfo {
    private static final String TAG = "COM-SystemInfo";
    private static final DeviceInfoImpl deviceInfo = new DeviceInfoImpl();

    public static String getAndroidId() {
        return deviceInfo.getAndroidId();
    }

    /**
     * Settings.Secure.ANDROID_ID
     */
    public static String getSecureAndroidId() {
        return deviceInfo.getAndroidId();
    }

    public static String getNetworkOperatorName() {
        return deviceInfo.getNetworkOperatorName();
    }

    /**
     * 当前注册网络的运营商编码(MCC+MNC)
     */
    public static String getOperatorCode() {
        String code = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppHelper.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            code = telephonyManager.getNetworkOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code == null ? "" : code;
    }

    public static String getIpAddress() {
        return deviceInfo.getIpAddress();
    }

    /**
     * 内核版本：/proc/version 首行，读取失败时取 os.version
     */
    public static String getKernelVersion() {
        String version = "";
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/version"))) {
            version = reader.readLine();
        } catch (Exception e) {
            COMLogger.logTaggedDebug(TAG, "read /proc/version failed: " + e.getMessage());
        }
        if (version == null || version.isEmpty()) {
            version = System.getProperty("os.version", "");
        }
        return version;
    }

    public static String getSerialNumber() {
        return deviceInfo.getHardwareSerialNumber();
    }

    public static String getSimOperator() {
        return deviceInfo.getSimOperator();
    }

    public static String getSimOperatorName() {
        return deviceInfo.getSimOperatorName();
    }

    public static String getSimSerialNumber() {
        return deviceInfo.getSimSerialNumber();
    }

    public static String getSubscriberId() {
        return deviceInfo.getSubscriberId();
    }
}
