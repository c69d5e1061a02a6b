package launch;

import activity.SoftFinishActivity;

import app.util.COMLogger;

import bootstrap.Bootstrap;

import com.common.common.UserApp;
import com.common.route.permission.PermissionRequestProvider;

/**
 * 启动页代理：首次resume时执行启动页阶段任务(启动图、隐私、GDPR、年龄、开屏、进入游戏)
 */
public class StartActivity extends SoftFinishActivity {
    private static final String TAG = "Launch-StartActivity";

    private final WelcomeActHelper welcomeActHelper = new WelcomeActHelper(this);

    @Override
    public void onResume() {
        super.onResume();
        UserApp.curApp().onAppResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequestProvider provider = Bootstrap.getInstance().getService(PermissionRequestProvider.class);
        if (provider != null) {
            provider.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public WelcomeActHelper getWelcomeActHelper() {
        return welcomeActHelper;
    }

    /**
     * 开屏任务结果：1 成功，-1 失败
     */
    public void setBIsInitReady(int initReady) {
        welcomeActHelper.onSplashResult(initReady > 0);
    }

    @Override
    public void initSuccess() {
        COMLogger.logTaggedDebug(TAG, "welcome init success");
        welcomeActHelper.stopWelcomeActTimer();
    }

    public void initFail() {
        COMLogger.logTaggedDebug(TAG, "welcome init fail");
        welcomeActHelper.stopWelcomeActTimer();
        finishAct();
    }
}
