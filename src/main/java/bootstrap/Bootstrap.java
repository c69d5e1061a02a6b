package bootstrap;

import com.common.common.permission.PermissionRequestProviderImp;
import com.common.route.permission.PermissionRequestProvider;
import com.common.route.task.TaskProvider;
import com.common.tasker.TaskerDispatcher;

import provider.BaseProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由服务定位：按接口类型提供各模块的实现，未注册的服务返回null
 */
public class Bootstrap {
    private static final Bootstrap instance = new Bootstrap();

    private final Map<Class<?>, BaseProvider> services = new HashMap<>();

    public static Bootstrap getInstance() {
        return instance;
    }

    public static void start() {
        instance.register(TaskProvider.class, new TaskerDispatcher());
        instance.register(PermissionRequestProvider.class, new PermissionRequestProviderImp());
        instance.register(com.common.route.redeem.RedeemProvider.class, new redeem.RedeemProviderImpl());
        instance.register(com.common.route.watch.WatchProvider.class, new watch.WatchProviderImpl());
        instance.register(com.common.route.sensitiveword.SensitiveWordProvider.class, new sensitiveword.SensitiveWordProviderImpl());
        instance.register(com.common.route.upgrade.ForeignUpgradeProvider.class, new upgrade.ForeignUpgradeProviderImpl());
        instance.register(com.common.route.share.ShareProvider.class, new com.common.share.ShareProviderImpl());
        instance.register(com.common.route.ads.AdsManagerProvider.class, com.adv.core.AdsManager.getInstance());
        instance.register(com.common.route.statistic.af.AppsFlyerProvider.class, new app.appsflyer.AppsFlyerProviderImpl());
        instance.register(com.common.route.gaid.GaidProvider.class, new app.appsflyer.GaidProviderImpl());
        instance.register(com.common.route.deviceinfo.DeviceInfoProvider.class, new app.appsflyer.DeviceInfoImpl());
        instance.register(com.common.route.log.LogRecordProvider.class, new app.appsflyer.LogRecordProviderImpl());
        instance.register(com.common.route.statistic.firebase.FIAMProvider.class, new inappmessage.FIAMProviderImpl());
    }

    private synchronized <T extends BaseProvider> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public synchronized <T extends BaseProvider> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
