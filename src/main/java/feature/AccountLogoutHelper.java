package feature;

import app.util.COMLogger;

import sdk.ServerLoginHelper;

/**
 * 账号注销：在账号服务登出，并忘掉本地保存的账号
 */
public class AccountLogoutHelper {

    private static final String TAG = "COM-AccountLogout";

    public static void logOff() {
        COMLogger.logTaggedDebug(TAG, "logOff---loginState:" + ServerLoginHelper.getLoginState());
        ServerLoginHelper.logout();
    }
}
