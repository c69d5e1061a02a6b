package onlineparam;

import app.onlineconfig.ConfigStore;

/**
 * 在线参数是否可用：已收到并保存过服务器下发的在线参数
 */
public class OnlineParamStatus {

    public static boolean isReady() {
        return ConfigStore.getParamHashCode() != null;
    }
}
