package app.device;

import app.appsflyer.DeviceInfoImpl;

/**
 * 设备标识静态入口，读取交给 DeviceInfoImpl
 */
public class DeviceIdentifiers {
    private static final DeviceInfoImpl deviceInfo = new DeviceInfoImpl();

    /**
     * 设备网络标识：本机MAC地址(DevicesUtils.getLocalMacAddress 经 DeviceIdProvider 取它)
     */
    public static String getDeviceId() {
        return getMacAddress();
    }

    /**
     * 首选标识：电话设备号(IMEI)，Android 10 起系统不再提供，返回空
     */
    public static String getPrimaryId() {
        return deviceInfo.getDeviceId();
    }

    public static String getMacAddress() {
        return deviceInfo.getMac();
    }

    public static String getAndroidId() {
        return deviceInfo.getAndroidId();
    }
}
