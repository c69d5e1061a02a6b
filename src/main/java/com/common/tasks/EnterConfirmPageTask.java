/*
 * Opens the privacy confirmation page on the current activity and keeps the dispatcher waiting
 * until the page's completion callback calls notifyWaitFinish. When no current activity exists,
 * the run condition fails and the task is skipped with a log.
 */
package com.common.tasks;

import activity.BaseActivity;
import holder.ActivityHolder;
import consent.PrivacyGate;
import app.util.COMLogger;

import com.common.common.managers.PrivacyDelegate;
import com.common.tasker.Task;

public class EnterConfirmPageTask extends Task {

    public static final String TAG = "Launch-EnterConfirmPageTask";
    private boolean canDelayTask = false;

    @Override
    public boolean getCanRunCondition() {
        return ActivityHolder.getInstance().getCurrentActivity() != null;
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {
        COMLogger.logTaggedDebug("TaskerDispatcher", "Meet condition of skip task，【"+mName+"】.");
    }

    @Override
    public void run() {
        // The cast assumes the held activity is a BaseActivity.
        BaseActivity theAct = (BaseActivity) ActivityHolder.getInstance().getCurrentActivity();

        if(theAct != null){
            // Set only when the page is opened, so waitForNotifyFinish returns false and the
            // dispatcher moves on if there was no activity.
            canDelayTask = true;

            PrivacyGate.enterConfirmPage(theAct.getAct(), new PrivacyDelegate() {
                @Override
                public void onComplete(int resultCode, String resultInfo) {
                    COMLogger.logTaggedDebug(TAG, "enterConfirmPage callback");
                    // The callback ignores resultCode and resultInfo and always releases the wait.
                    notifyWaitFinish();
                }
            });
        }
    }

    @Override
    public boolean waitForNotifyFinish() {
        return canDelayTask;
    }

}
