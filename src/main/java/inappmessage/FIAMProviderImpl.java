package inappmessage;

import app.util.COMLogger;

import com.common.route.statistic.firebase.FIAMProvider;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

/**
 * Firebase 应用内消息：游戏触发的事件交给 Firebase 展示其活动，按开关屏蔽或展示消息，记录消息的点击
 */
public class FIAMProviderImpl implements FIAMProvider {

    @Override
    public void initInAppMsg() {
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false);
        COMLogger.logTaggedDebug(TAG, "in-app messaging ready");
    }

    @Override
    public void setInAppMsgOpenState(boolean open) {
        COMLogger.logTaggedDebug(TAG, "in-app messages " + (open ? "shown" : "suppressed"));
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(!open);
    }

    @Override
    public void registerFIAMListener() {
        FirebaseInAppMessaging.getInstance().addClickListener((message, action) ->
                COMLogger.logTaggedDebug(TAG, "message of " + message.getCampaignName() + " clicked: " + action.getActionUrl()));
    }

    @Override
    public void triggerEvent(String event) {
        COMLogger.logTaggedDebug(TAG, "triggerEvent " + event);
        FirebaseInAppMessaging.getInstance().triggerEvent(event);
    }
}
