package service;

import android.content.Context;
import android.text.TextUtils;

import app.context.AppHelper;
import app.network.AppServerRequest;
import app.util.COMLogger;
import app.util.PreferenceStore;

import auth.LoginCallback;

import bridge.GameCallbackBridge;

import com.common.common.HostConstants;
import com.facebook.AccessToken;
import com.facebook.LoginStatusCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * 账号登录与账号服务(HostConstants.ACCOUNT)的客户端：用登录 SDK 登录设备上的账号(登录类型 107 为 Facebook，
 * 其余为 Google 账号，即本构建商店渠道的账号)，再把该身份登录到账号服务；登录信息(含 token)保存在本地，
 * 账号数据按 key 上传和读取。sdk.ServerLoginHelper 也通过这里访问账号服务。
 */
public class LoginManager {

    private static final String TAG = "COM-LoginManager";

    public static final int STATE_LOGGED_OUT = 0;
    public static final int STATE_LOGGED_IN = 1;
    public static final int RESULT_FAILED = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int TYPE_FACEBOOK = 107;
    private static final String PREF_USER = "login_user_info";

    public static void login(int loginType, String channelId, final LoginCallback callback) {
        COMLogger.logTaggedDebug(TAG, "login---loginType:" + loginType + ",channelId:" + channelId);
        signIn(loginType == TYPE_FACEBOOK, callback, (type, openId) -> account("/account/login", type, openId, null,
                new AppServerRequest.Listener() {
                    @Override
                    public void onSuccess(String userInfo) {
                        GameCallbackBridge.notifyLoginResult(RESULT_SUCCESS, userInfo);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        callback.onLoginFailure(RESULT_FAILED, msg);
                    }
                }));
    }

    public static void loginWithAppChannel(final LoginCallback callback) {
        login(0, "", callback);
    }

    /** 用登录 SDK 登录设备上的账号，得到身份(类型, openId)；失败时回调 failure */
    public static void signIn(boolean facebook, final LoginCallback failure, final BiConsumer<String, String> identity) {
        Context context = AppHelper.getApplication();
        if (facebook) {
            com.facebook.login.LoginManager.getInstance().retrieveLoginStatus(context, new LoginStatusCallback() {
                @Override
                public void onCompleted(AccessToken accessToken) {
                    identity.accept("facebook", accessToken.getUserId());
                }

                @Override
                public void onFailure() {
                    failure.onLoginFailure(RESULT_FAILED, "no Facebook account logged in");
                }

                @Override
                public void onError(Exception exception) {
                    failure.onLoginFailure(RESULT_FAILED, String.valueOf(exception));
                }
            });
            return;
        }
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).silentSignIn().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                identity.accept("google", task.getResult().getId());
            } else {
                failure.onLoginFailure(((ApiException) task.getException()).getStatusCode(), task.getException().getMessage());
            }
        });
    }

    /** 以身份请求账号服务(登录、发送联合验证码、绑定、解绑)；code 为证明 openId 的联合验证码，登录 SDK 的身份为 null */
    public static void account(String path, String type, String openId, String code, AppServerRequest.Listener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("openId", openId);
        if (code != null) {
            params.put("code", code);
        }
        request(path, params, listener);
    }

    /** 带当前登录的 token 请求账号服务；应答的用户信息保存为当前登录，token 失效(1001)时清除本地登录 */
    private static void request(final String path, Map<String, Object> params, final AppServerRequest.Listener listener) {
        String user = userInfo();
        params.put("token", user.isEmpty() ? "" : JsonParser.parseString(user).getAsJsonObject().get("token").getAsString());
        AppServerRequest.post(HostConstants.ACCOUNT.getHost("https://account.example:8630"), path, params,
                new AppServerRequest.Listener() {
                    @Override
                    public void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data) && !path.startsWith("/account/data/")) {
                            PreferenceStore.getInstance().putString(PREF_USER, data);
                        }
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        if ("1001".equals(code)) {
                            PreferenceStore.getInstance().putString(PREF_USER, "");
                        }
                        listener.onFail(code, msg);
                    }
                });
    }

    public static void loginAppServer() {
        COMLogger.logTaggedDebug(TAG, "loginAppServer");
        request("/account/info", new HashMap<>(), new AppServerRequest.Listener() {
            @Override
            public void onSuccess(String userInfo) {
                GameCallbackBridge.loginAppServerCallback(RESULT_SUCCESS, userInfo);
            }

            @Override
            public void onFail(String code, String msg) {
                GameCallbackBridge.loginAppServerCallback(RESULT_FAILED, "");
            }
        });
    }

    public static String getCurrentUserInfo(boolean refresh) {
        return userInfo();
    }

    public static void getUserData(final String requestInfo) {
        COMLogger.logTaggedDebug(TAG, "getUserData---requestInfo:" + requestInfo);
        Map<String, Object> params = new HashMap<>();
        params.put("key", requestInfo);
        request("/account/data/get", params, new AppServerRequest.Listener() {
            @Override
            public void onSuccess(String data) {
                GameCallbackBridge.loginGetUserDataCallback(RESULT_SUCCESS, requestInfo, data);
            }

            @Override
            public void onFail(String code, String msg) {
                GameCallbackBridge.loginGetUserDataCallback(RESULT_FAILED, requestInfo, "");
            }
        });
    }

    public static int getLoginState() {
        return TextUtils.isEmpty(userInfo()) ? STATE_LOGGED_OUT : STATE_LOGGED_IN;
    }

    public static void uploadUserData(final String infoKey, String infoData) {
        COMLogger.logTaggedDebug(TAG, "uploadUserData---infoKey:" + infoKey);
        Map<String, Object> params = new HashMap<>();
        params.put("key", infoKey);
        params.put("value", infoData);
        request("/account/data/upload", params, new AppServerRequest.Listener() {
            @Override
            public void onSuccess(String data) {
                GameCallbackBridge.loginUploadUserDataCallback(RESULT_SUCCESS, infoKey);
            }

            @Override
            public void onFail(String code, String msg) {
                GameCallbackBridge.loginUploadUserDataCallback(RESULT_FAILED, infoKey);
            }
        });
    }

    /** 在账号服务登出(path 为 /account/logout)或清除账号数据(/account/clear)，并忘掉本地保存的登录 */
    public static void leave(String path, AppServerRequest.Listener listener) {
        request(path, new HashMap<>(), listener);
        PreferenceStore.getInstance().putString(PREF_USER, "");
    }

    private static String userInfo() {
        return PreferenceStore.getInstance().getString(PREF_USER, "");
    }
}
