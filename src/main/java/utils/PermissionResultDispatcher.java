package utils;

import bootstrap.Bootstrap;

import com.common.route.permission.PermissionRequestProvider;

/**
 * 把游戏页收到的权限申请结果交给路由的权限申请服务(PermissionRequestProvider)，
 * 由它继续或结束它发起的权限申请(启动页由 StartActivity 转交)
 */
public class PermissionResultDispatcher {

    private static final PermissionResultDispatcher instance = new PermissionResultDispatcher();

    public static PermissionResultDispatcher getInstance() {
        return instance;
    }

    private PermissionResultDispatcher() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequestProvider provider = Bootstrap.getInstance().getService(PermissionRequestProvider.class);
        if (provider != null) {
            provider.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
