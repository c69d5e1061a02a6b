package sdk;

import app.network.AppServerRequest;
import app.util.COMLogger;

import service.LoginManager;

/**
 * 服务端账号：游客登录、登录 SDK 身份登录、openId 与联合验证码的无界面登录，绑定/解绑/更换身份、账号数据、登出与清除，
 * 都经 service.LoginManager 的账号服务客户端完成。登录结果错误码 0 为成功，失败为账号服务的错误码(或 -1)。
 * 本构建没有华为账号与用户中心界面：华为用户信息与支持项为空，用户中心只记录日志。
 */
public class ServerLoginHelper {

    private static final String TAG = "COM-ServerLogin";

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = -1;

    /** 登录结果：错误码与说明 */
    public interface LoginResultCallback {
        void onResult(int errCode, String msg);
    }

    public static void login(LoginResultCallback callback) {
        COMLogger.logTaggedDebug(TAG, "login: tourist");
        LoginManager.account("/account/login", "tourist", "", null, listener(callback));
    }

    public static void loginOtherType(int type, LoginResultCallback callback) {
        COMLogger.logTaggedDebug(TAG, "loginOtherType---type:" + type);
        LoginManager.signIn(type == LoginManager.TYPE_FACEBOOK, (code, msg) -> callback.onResult(RESULT_FAILED, msg),
                (thirdType, openId) -> LoginManager.account("/account/login", thirdType, openId, null, listener(callback)));
    }

    public static void noUiLogin(String thirdType, String account, String pwd, LoginResultCallback callback) {
        COMLogger.logTaggedDebug(TAG, "noUiLogin---type:" + thirdType);
        LoginManager.account("/account/login", thirdType, account, pwd, listener(callback));
    }

    /** 当前(游客)账号绑定 Google 账号 */
    public static void touristBindThirdLogin(LoginResultCallback callback) {
        COMLogger.logTaggedDebug(TAG, "touristBindThirdLogin");
        LoginManager.signIn(false, (code, msg) -> callback.onResult(RESULT_FAILED, msg),
                (thirdType, openId) -> LoginManager.account("/account/bind", thirdType, openId, null, listener(callback)));
    }

    public static void exit() {
        LoginManager.leave("/account/logout", logged("exit"));
    }

    public static void logout() {
        LoginManager.leave("/account/logout", logged("logout"));
    }

    public static void clearUserData() {
        LoginManager.leave("/account/clear", logged("clearUserData"));
    }

    public static void getData(String key) {
        LoginManager.getUserData(key);
    }

    public static void uploadData(String key, String value) {
        LoginManager.uploadUserData(key, value);
    }

    public static String getHwUserInfo() {
        return "";
    }

    public static String getUserInfo(boolean noUi) {
        return LoginManager.getCurrentUserInfo(false);
    }

    public static String getSupportItemInfo() {
        return "";
    }

    public static int getLoginState() {
        return LoginManager.getLoginState();
    }

    public static void getUnionCode(String form, String openID) {
        LoginManager.account("/account/unionCode", form, openID, null, logged("getUnionCode"));
    }

    public static void bindAccount(String thirdType, String form, String openID, String code) {
        LoginManager.account("/account/bind", thirdType, openID, code, logged("bindAccount"));
    }

    public static void unbindAccount(String thirdType, String form, String openID, String unionCode) {
        LoginManager.account("/account/unbind", thirdType, openID, unionCode, logged("unbindAccount"));
    }

    /** 账号该类型(form)的身份换成 openID */
    public static void updateAccount(String form, String openID, String code) {
        LoginManager.account("/account/bind", form, openID, code, logged("updateAccount"));
    }

    public static void showUserCenter(boolean noUi) {
        COMLogger.logTaggedDebug(TAG, "showUserCenter: no user center in this build");
    }

    private static AppServerRequest.Listener logged(String what) {
        return listener((errCode, msg) -> COMLogger.logTaggedDebug(TAG, what + "---errCode:" + errCode + ", " + msg));
    }

    private static AppServerRequest.Listener listener(final LoginResultCallback callback) {
        return new AppServerRequest.Listener() {
            @Override
            public void onSuccess(String data) {
                callback.onResult(RESULT_SUCCESS, data);
            }

            @Override
            public void onFail(String code, String msg) {
                callback.onResult(code.matches("-?\\d+") ? Integer.parseInt(code) : RESULT_FAILED, msg);
            }
        };
    }
}
