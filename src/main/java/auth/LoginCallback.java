package auth;

/**
 * 登录结果回调：登录失败时返回错误码和原因
 */
public interface LoginCallback {
    void onLoginFailure(int code, String msg);
}
