/*
 * Shows the privacy dialog on the start activity and blocks the task until the user answers. Code
 * 0 exits the app without notifying. Any other code runs initAfterPrivacy and then ends the wait.
 */
package com.common.tasks;

import activity.BaseActivity;

import app.util.COMLogger;

import com.common.common.UserApp;
import com.common.common.managers.PrivacyDelegate;
import com.common.tasker.Task;

import consent.PrivacyGate;

import launch.StartActivity;

import holder.ActivityHolder;

public class PrivacyTask extends Task {

    private String TAG = "Launch-PrivacyTask";

    /**
     * The task is skipped when no start activity is held, because run needs one to show the
     * dialog.
     */
    @Override
    public boolean getCanRunCondition() {
        return ActivityHolder.getInstance().getPrimary() != null;
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {
        COMLogger.logTaggedDebug("TaskerDispatcher", "Meet condition of skip task，【" + mName + "】.");
    }

    @Override
    public void run() {
        BaseActivity baseAct = (StartActivity) ActivityHolder.getInstance().getPrimary();

        if (baseAct != null) {
            PrivacyGate.showPrivacy(baseAct.getAct(), new PrivacyDelegate() {
                @Override
                public void onComplete(int code, String msg) {
                    UserApp.LogD(TAG, "隐私政策协议弹框完成,code:" + code + ",msg:" + msg);
                    // Only code 0 exits, and the wait is left open because the app is closing.
                    if (code == 0) {
                        exitApp();
                    } else {
                        // initAfterPrivacy runs before notifyWaitFinish, so later tasks start only
                        // after that setup.
                        UserApp.curApp().initAfterPrivacy();
                        notifyWaitFinish();
                    }
                }
            });
        }
    }

    /**
     * Always waits, so the dialog callback is the only place that ends this task.
     */
    @Override
    public boolean waitForNotifyFinish() {
        return true;
    }

    private void exitApp() {
        UserApp.LogD(TAG, "隐私政策协议弹框，用户选择不同意，并且平台要求退出App");
        // The start activity is finished first when present, then doAppExit runs in either case.
        if (ActivityHolder.getInstance().getPrimary() != null) {
            ((StartActivity) ActivityHolder.getInstance().getPrimary()).finishAct();
        }
        UserApp.curApp().doAppExit();
    }
}
