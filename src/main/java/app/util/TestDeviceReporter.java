/*
 * Reports the device as a test device through PayManagerHelper when logging is on and the API
 * level is neither 21 nor 22.
 */
package app.util;

import android.os.Build;

import com.common.common.helper.PayManagerHelper;
import com.common.route.pay.callback.ReportTestDeviceCallback;

/**
 * 上报测试设备，成功后只上报一次
 */
public class TestDeviceReporter {

    public static void reportTestDevice() {
        boolean errorDevice = Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22;
        // API 21 and 22 are excluded even though COMLogger can turn logging on for them through
        // its USB debugging check.
        boolean check = COMLogger.isShowLog() && !errorDevice;
        COMLogger.logTaggedDebug("TestDevice", "COMLogger.isShowLog():" + COMLogger.isShowLog() + ",errorDevice:"
                + errorDevice + ",check:" + check);
        if (check) {
            COMLogger.logTaggedDebug("TestDevice", "test device");
            // The DBT_TEST_DEVICE flag is written only in onSuccess, so a failed report leaves it
            // false and the next call tries again; two calls made before a success returns can
            // both report.
            if (PreferenceStore.getInstance().getBoolean("DBT_TEST_DEVICE", false)) {
                COMLogger.logTaggedDebug("TestDevice", "test device already report");
                return;
            }
            PayManagerHelper.getInstance().reportTestDevice(new ReportTestDeviceCallback() {
                @Override
                public void onFailed(String code, String msg) {
                    COMLogger.logTaggedDebug("TestDevice", "onFailed");
                }

                @Override
                public void onSuccess() {
                    COMLogger.logTaggedDebug("TestDevice", "onSuccess");
                    PreferenceStore.getInstance().putBoolean("DBT_TEST_DEVICE", true);
                }
            });
        }
    }
}
