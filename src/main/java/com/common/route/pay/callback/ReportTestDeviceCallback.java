package com.common.route.pay.callback;

/**
 * 上报测试设备的结果
 */
public interface ReportTestDeviceCallback {
    void onFailed(String code, String msg);

    void onSuccess();
}
