package feature;

import bootstrap.Bootstrap;

import com.common.route.share.ShareProvider;

import app.util.COMLogger;

/**
 * 游戏分享入口：交给路由服务 ShareProvider
 */
public class ShareHelper {

    private static final String TAG = "COM-ShareHelper";

    public static void init() {
        ShareProvider provider = getProvider();
        if (provider != null) {
            provider.init();
        }
    }

    public static void share(int type, String title, String content, String path, String[] args) {
        ShareProvider provider = getProvider();
        if (provider != null) {
            provider.shareApp(type, title, content, path, args);
        }
    }

    public static void shareContent(int type, String title, String content, String path, String[] args, int shareRouteId) {
        ShareProvider provider = getProvider();
        if (provider != null) {
            provider.shareApp(type, title, content, path, args, shareRouteId);
        }
    }

    private static ShareProvider getProvider() {
        ShareProvider provider = Bootstrap.getInstance().getService(ShareProvider.class);
        if (provider == null) {
            COMLogger.logErrorTagged(TAG, "ShareProvider not registered");
        }
        return provider;
    }
}
