package sdk;

import android.os.Handler;
import android.os.Looper;

import app.util.COMLogger;

/**
 * 服务端账号（有界面/无界面登录、绑定、账号数据）。本应用未接入账号服务（该服务不在本构建中）：
 * 账号始终未登录，登录类请求以失败回调，查询返回未登录/空信息，其余账号操作只记录日志。
 */
public class ServerLoginHelper {

    private static final String TAG = "COM-ServerLogin";

    public static final int STATE_LOGGED_OUT = 0;
    public static final int RESULT_FAILED = 0;
    private static final String MSG_UNAVAILABLE = "account service unavailable";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 登录结果：错误码与说明 */
    public interface LoginResultCallback {
        void onResult(int errCode, String msg);
    }

    public static void login(LoginResultCallback callback) {
        COMLogger.logTaggedDebug(TAG, "login");
        fail(callback);
    }

    public static void loginOtherType(int type, LoginResultCallback callback) {
        COMLogger.logTaggedDebug(TAG, "loginOtherType---type:" + type);
        fail(callback);
    }

    public static void noUiLogin(String thirdType, String account, String pwd, LoginResultCallback callback) {
        COMLogger.logTaggedDebug(TAG, "noUiLogin---type:" + thirdType);
        fail(callback);
    }

    public static void touristBindThirdLogin(LoginResultCallback callback) {
        COMLogger.logTaggedDebug(TAG, "touristBindThirdLogin");
        fail(callback);
    }

    public static void exit() {
        COMLogger.logTaggedDebug(TAG, "exit: not logged in");
    }

    public static void logout() {
        COMLogger.logTaggedDebug(TAG, "logout: not logged in");
    }

    public static void clearUserData() {
        COMLogger.logTaggedDebug(TAG, "clearUserData: no account data");
    }

    public static void getData(String key) {
        COMLogger.logTaggedDebug(TAG, "getData---key:" + key + ", " + MSG_UNAVAILABLE);
    }

    public static void uploadData(String key, String value) {
        COMLogger.logTaggedDebug(TAG, "uploadData---key:" + key + ", " + MSG_UNAVAILABLE);
    }

    public static String getHwUserInfo() {
        return "";
    }

    public static String getUserInfo(boolean noUi) {
        return "";
    }

    public static String getSupportItemInfo() {
        return "";
    }

    public static int getLoginState() {
        return STATE_LOGGED_OUT;
    }

    public static void getUnionCode(String form, String openID) {
        COMLogger.logTaggedDebug(TAG, "getUnionCode---form:" + form + ", " + MSG_UNAVAILABLE);
    }

    public static void bindAccount(String thirdType, String form, String openID, String code) {
        COMLogger.logTaggedDebug(TAG, "bindAccount---type:" + thirdType + ", " + MSG_UNAVAILABLE);
    }

    public static void unbindAccount(String thirdType, String form, String openID, String unionCode) {
        COMLogger.logTaggedDebug(TAG, "unbindAccount---type:" + thirdType + ", " + MSG_UNAVAILABLE);
    }

    public static void updateAccount(String form, String openID, String code) {
        COMLogger.logTaggedDebug(TAG, "updateAccount---form:" + form + ", " + MSG_UNAVAILABLE);
    }

    public static void showUserCenter(boolean noUi) {
        COMLogger.logTaggedDebug(TAG, "showUserCenter: " + MSG_UNAVAILABLE);
    }

    private static void fail(final LoginResultCallback callback) {
        COMLogger.logTaggedDebug(TAG, MSG_UNAVAILABLE);
        if (callback != null) {
            mainHandler.post(() -> callback.onResult(RESULT_FAILED, MSG_UNAVAILABLE));
        }
    }
}
