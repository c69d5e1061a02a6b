package tools;

import app.appsflyer.DeviceInfoImpl;

/**
 * 本机 IP 地址(CommonUtil.getLibVersion 的来源，游戏接口 getLocalIpAddress 经它取值)
 */
public class LibInfo {

    public static String getVersion() {
        return new DeviceInfoImpl().getIpAddress();
    }
}
