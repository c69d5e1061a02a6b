/*
 * Runs the splash step on the start activity and keeps the task open until the splash reports
 * success or failure. Both outcomes close the welcome state through PrivacyGate and end the wait;
 * the result only changes the log text.
 */
package com.common.tasks;

import app.util.COMLogger;

import com.common.common.UserApp;
import com.common.route.WelcomeActRoute;
import com.common.tasker.Task;

import consent.PrivacyGate;

import launch.StartActivity;

import holder.ActivityHolder;

public class WelcomeHelperTask extends Task {

    public static final String TAG = "Launch-" +"WelcomeHelperTask";
    /**
     * Becomes true once the splash is started. With no start activity it stays false, and the task
     * does not wait.
     */
    private boolean canDelayTask = false;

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
        StartActivity baseAct = (StartActivity) ActivityHolder.getInstance().getPrimary();
        if (baseAct != null) {
            canDelayTask = true;
            // The callback is registered before startSplashTask so it is already in place when the
            // splash finishes.
            WelcomeActRoute.getInstance().setSplashCallback(new WelcomeActRoute.WelcomeActCompleteInterface() {

                @Override
                public void onFail() {
                    executeNext(false);
                }

                @Override
                public void onSuccess() {
                    executeNext(true);
                }
            });
            WelcomeActRoute.getInstance().startSplashTask();
        }
    }

    @Override
    public boolean waitForNotifyFinish() {
        return canDelayTask;
    }

    private void executeNext(boolean isSuccess) {
        String result = isSuccess ? "onSuccess" : "fail";
        UserApp.LogD(TAG, result);
        // finishWelcome runs before notifyWaitFinish, so the next task starts after the welcome
        // state is closed.
        PrivacyGate.finishWelcome();
        notifyWaitFinish();
    }
}
