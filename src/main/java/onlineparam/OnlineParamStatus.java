package onlineparam;

import app.onlineconfig.ConfigStore;
import app.onlineconfig.OnlineConfigManager;

/**
 * 在线参数是否可用：本次启动已同步成功，或已保存过服务器下发的在线参数(含参数本身，不只是其 hash)
 */
public class OnlineParamStatus {

    public static boolean isReady() {
        return OnlineConfigManager.getInstance().isSyncDone()
                || ConfigStore.getParamHashCode() != null && !ConfigStore.getAllParams().isEmpty();
    }
}
