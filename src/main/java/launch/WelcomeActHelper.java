package launch;

import android.os.Handler;
import android.os.Looper;

import app.util.COMLogger;

import bootstrap.Bootstrap;

import com.common.common.helper.AdsManagerHelper;
import com.common.route.WelcomeActRoute;
import com.common.route.permission.PermissionRequestProvider;

/**
 * 启动页的开屏流程：先检查启动权限，再请求开屏广告；广告结果或超时后回调给启动任务
 */
public class WelcomeActHelper {
    private static final String TAG = "Launch-WelcomeActHelper";
    private static final long DEFAULT_SPLASH_SHOW_TIME = 5000;

    private final StartActivity startActivity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WelcomeActRoute.WelcomeActCompleteInterface splashCallback;
    private long splashShowTime = DEFAULT_SPLASH_SHOW_TIME;
    private final Runnable timeout = () -> {
        COMLogger.logTaggedDebug(TAG, "splash time out");
        onSplashResult(false);
    };

    WelcomeActHelper(StartActivity startActivity) {
        this.startActivity = startActivity;
    }

    public void setSplashCallback(WelcomeActRoute.WelcomeActCompleteInterface callback) {
        splashCallback = callback;
    }

    public void setSplashShowTime(long time) {
        splashShowTime = time;
    }

    public void startSplashTask() {
        PermissionRequestProvider permission = Bootstrap.getInstance().getService(PermissionRequestProvider.class);
        if (permission == null) {
            requestSplash();
            return;
        }
        permission.checkRequestPermission(startActivity.getAct(), this::requestSplash);
    }

    private void requestSplash() {
        COMLogger.logTaggedDebug(TAG, "request splash");
        startWelcomeActTimer();
        AdsManagerHelper.getInstance().willInitSplash(startActivity.getAct());
    }

    public void startWelcomeActTimer() {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, splashShowTime);
    }

    public void stopWelcomeActTimer() {
        handler.removeCallbacks(timeout);
    }

    void onSplashResult(boolean success) {
        stopWelcomeActTimer();
        WelcomeActRoute.WelcomeActCompleteInterface callback = splashCallback;
        splashCallback = null;
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onSuccess();
        } else {
            callback.onFail();
        }
    }
}
