package com.common.route.deviceinfo;

import provider.BaseProvider;

/**
 * 设备信息服务
 */
public interface DeviceInfoProvider extends BaseProvider {
    String getSimSerialNumber();

    String getSubscriberId();

    String getMac();

    String getDeviceId();

    String getOsCountryCode();

    String getSimOperatorName();

    String getAndroidId();

    String getBasicServiceSetID();

    String getServiceSetID();

    String getReceivedSignalStrengthIndicator();

    String getNetworkOperatorName();

    String getHardwareSerialNumber();

    String getLine1Number();

    String getIpAddress();

    boolean isNetworkRoaming();

    String getSimOperator();
}
