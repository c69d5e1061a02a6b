package inappmessage;

import app.util.COMLogger;

import bootstrap.Bootstrap;

import com.common.route.statistic.firebase.FIAMProvider;

/**
 * 应用内消息：游戏触发的事件与开关交给已接入的 Firebase 应用内消息模块(FIAMProvider)
 */
public class InAppMessageHelper {

    private static final String TAG = "COM-InAppMessage";

    public static void triggerEvent(String eventName) {
        FIAMProvider fiam = Bootstrap.getInstance().getService(FIAMProvider.class);
        if (fiam != null) {
            fiam.triggerEvent(eventName);
        } else {
            COMLogger.logTaggedDebug(TAG, "no in-app messaging module for event " + eventName);
        }
    }

    public static void setOpenState(boolean open) {
        FIAMProvider fiam = Bootstrap.getInstance().getService(FIAMProvider.class);
        if (fiam != null) {
            fiam.setInAppMsgOpenState(open);
        } else {
            COMLogger.logTaggedDebug(TAG, "no in-app messaging module");
        }
    }
}
