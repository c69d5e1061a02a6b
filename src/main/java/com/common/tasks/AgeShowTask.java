/*
 * Shows an age dialog on the game activity when the game is running, or else on the current
 * activity, and holds the dispatcher until the dialog's callback fires. getCanRunCondition checks
 * that the needed activity holder exists, so run can dereference it without a null check.
 * waitForNotifyFinish tells the dispatcher whether to wait for notifyWaitFinish.
 */
package com.common.tasks;

import android.app.Activity;

import helper.AgeDialogHelper;
import holder.ActivityHolder;
import app.util.COMLogger;

import com.common.route.age.ShowAgeCallBack;
import com.common.tasker.Task;

public class AgeShowTask extends Task {
    private static final String TAG = "Launch--AgeShowTask";
    /**
     * Becomes true only once a dialog is shown; it stays false otherwise, so the task finishes at
     * once.
     */
    private boolean canDelayTask = false;


    @Override
    public boolean getCanRunCondition() {
        boolean isGameForegound = ActivityHolder.getInstance().isGameRunning();
        // Mirrors the branch in run, so that the holder run dereferences is non-null.
        if (isGameForegound) {
            if (ActivityHolder.getInstance().getGameActivity() == null) {
                return false;
            }
        } else {
            if (ActivityHolder.getInstance().getCurrentActivity() == null) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {
        COMLogger.logTaggedDebug("TaskerDispatcher", "Meet condition of skip task，【"+mName+"】.");
    }

    @Override
    public void run() {
        Activity theAct = null;
        boolean isGameForegound = ActivityHolder.getInstance().isGameRunning();
        if (isGameForegound) {
            theAct = ActivityHolder.getInstance().getGameActivity().getAct();
        } else {
            theAct = ActivityHolder.getInstance().getCurrentActivity().getAct();
        }

        if (theAct != null) {
            // Set before showing, so the dispatcher waits only when a dialog was actually opened.
            canDelayTask = true;
            AgeDialogHelper.showAgeDialog(theAct, "2", new ShowAgeCallBack() {
                @Override
                public void ageFinish(String data, Boolean success) {
                    COMLogger.logSdkDebug("GDPR后显示弹窗，关闭回调");

                    // Releases the dispatcher whatever data or success value the dialog returns.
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
