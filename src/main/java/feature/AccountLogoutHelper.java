package feature;

import app.util.COMLogger;

import sdk.ServerLoginHelper;

/**
 * 账号注销：本应用未接入账号服务，账号始终未登录，没有可注销的账号
 */
public class AccountLogoutHelper {

    private static final String TAG = "COM-AccountLogout";

    public static void logOff() {
        COMLogger.logTaggedDebug(TAG, "logOff---loginState:" + ServerLoginHelper.getLoginState() + ", no account to log off");
    }
}
