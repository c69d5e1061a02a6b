package proxy;

import app.util.COMLogger;

import bootstrap.Bootstrap;

import com.common.route.statistic.firebase.FIAMProvider;
import com.common.route.statistic.huawei.HWIAMProvider;

/**
 * 应用内消息(In-App Messaging)初始化：交给已接入的 Firebase / 华为 应用内消息模块
 */
public class ProxyIamHandler {

    private static final String TAG = "COM-ProxyIamHandler";

    public static void start() {
        FIAMProvider fiam = Bootstrap.getInstance().getService(FIAMProvider.class);
        if (fiam != null) {
            fiam.initInAppMsg();
            fiam.registerFIAMListener();
        }
        HWIAMProvider hwIam = Bootstrap.getInstance().getService(HWIAMProvider.class);
        if (hwIam != null) {
            hwIam.initSDK();
        }
        if (fiam == null && hwIam == null) {
            COMLogger.logTaggedDebug(TAG, "no in-app messaging module");
        }
    }
}
