package sdk;

import app.appsflyer.GaidProviderImpl;
import app.context.AppHelper;

/**
 * 广告 id(GAID)初始化：在后台线程取 GAID 并保存(获取会阻塞，不能在主线程)
 */
public class GaidHelper {

    public static void init() {
        AppHelper.getExecutor().execute(() -> new GaidProviderImpl().initGaid());
    }
}
