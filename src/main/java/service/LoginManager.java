package service;

import android.os.Handler;
import android.os.Looper;

import app.util.COMLogger;

import auth.LoginCallback;

import bridge.GameCallbackBridge;

/**
 * 账号登录入口。本应用未接入账号登录服务（该服务不在本构建中）：账号始终处于未登录状态，
 * 登录与账号数据请求都以失败回调，查询返回未登录/空信息。
 */
public class LoginManager {

    private static final String TAG = "COM-LoginManager";

    /** 未登录 */
    public static final int STATE_LOGGED_OUT = 0;
    /** 失败结果码 */
    public static final int RESULT_FAILED = 0;
    private static final String MSG_UNAVAILABLE = "login service unavailable";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void login(int loginType, String channelId, final LoginCallback callback) {
        COMLogger.logTaggedDebug(TAG, "login---loginType:" + loginType + ",channelId:" + channelId);
        fail(callback);
    }

    public static void loginWithAppChannel(final LoginCallback callback) {
        COMLogger.logTaggedDebug(TAG, "loginWithAppChannel");
        fail(callback);
    }

    public static void loginAppServer() {
        COMLogger.logTaggedDebug(TAG, "loginAppServer: " + MSG_UNAVAILABLE);
        mainHandler.post(() -> GameCallbackBridge.loginAppServerCallback(RESULT_FAILED, ""));
    }

    public static String getCurrentUserInfo(boolean refresh) {
        COMLogger.logTaggedDebug(TAG, "getCurrentUserInfo---refresh:" + refresh + ", not logged in");
        return "";
    }

    public static void getUserData(final String requestInfo) {
        COMLogger.logTaggedDebug(TAG, "getUserData---requestInfo:" + requestInfo + ", " + MSG_UNAVAILABLE);
        mainHandler.post(() -> GameCallbackBridge.loginGetUserDataCallback(RESULT_FAILED, requestInfo, ""));
    }

    public static int getLoginState() {
        return STATE_LOGGED_OUT;
    }

    public static void uploadUserData(final String infoKey, String infoData) {
        COMLogger.logTaggedDebug(TAG, "uploadUserData---infoKey:" + infoKey + ", " + MSG_UNAVAILABLE);
        mainHandler.post(() -> GameCallbackBridge.loginUploadUserDataCallback(RESULT_FAILED, infoKey));
    }

    private static void fail(final LoginCallback callback) {
        COMLogger.logTaggedDebug(TAG, MSG_UNAVAILABLE);
        if (callback != null) {
            mainHandler.post(() -> callback.onLoginFailure(RESULT_FAILED, MSG_UNAVAILABLE));
        }
    }
}
