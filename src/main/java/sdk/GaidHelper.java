package sdk;

import app.context.AppHelper;

import bootstrap.Bootstrap;

import com.common.route.gaid.GaidProvider;

/**
 * 广告 id(GAID)初始化：在后台线程由 GAID 服务取 GAID 并保存(获取会阻塞，不能在主线程)
 */
public class GaidHelper {

    public static void init() {
        final GaidProvider provider = Bootstrap.getInstance().getService(GaidProvider.class);
        AppHelper.getExecutor().execute(provider::initGaid);
    }
}
