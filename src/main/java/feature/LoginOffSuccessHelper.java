package feature;

import app.util.COMLogger;

import sdk.ServerLoginHelper;

/**
 * 游戏通知账号已注销成功：清除本地保存的账号数据
 */
public class LoginOffSuccessHelper {

    private static final String TAG = "COM-AccountLogout";

    public static void onLoginOffSuccess() {
        COMLogger.logTaggedDebug(TAG, "onLoginOffSuccess");
        ServerLoginHelper.clearUserData();
    }
}
