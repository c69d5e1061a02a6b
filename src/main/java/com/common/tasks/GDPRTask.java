/*
 * Shows the consent dialog on whichever launch activity is current when the config flag requires
 * it, and holds the task open until the dialog reports back. getCanRunCondition and run both pick
 * the secondary holder when it is active and the primary otherwise, so the task is skipped when
 * that holder is missing. run sets canDelayTask before showing the dialog, waitForNotifyFinish
 * returns that flag, and the dialog callback ends the wait with notifyWaitFinish. When no dialog
 * is shown the flag stays false and the task does not wait.
 */
package com.common.tasks;

import app.tracking.AppsFlyerManager;
import app.tracking.FirebaseEventSender;

import android.app.Activity;

import app.util.COMLogger;
import app.util.ConfigFlags;

import com.common.common.UserApp;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.tasker.Task;

import consent.GdprManager;

import holder.ActivityHolder;

public class GDPRTask extends Task {

    private static final String TAG = "Launch--GDPRTask";
    /**
     * Stays false unless the dialog is actually shown; waitForNotifyFinish reads it.
     */
    private boolean canDelayTask = false;

    @Override
    public boolean getCanRunCondition() {
        if (ActivityHolder.getInstance().isSecondaryActive()) {
            return ActivityHolder.getInstance().getSecondary() != null;
        } else {
            return ActivityHolder.getInstance().getPrimary() != null;
        }
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {
        COMLogger.logTaggedDebug("TaskerDispatcher", "Meet condition of skip task，【" + mName + "】.");
    }

    @Override
    public void run() {
        Activity act = null;
        if (ActivityHolder.getInstance().isSecondaryActive()) {
            act = ActivityHolder.getInstance().getSecondary().getAct();
        } else {
            act = ActivityHolder.getInstance().getPrimary().getAct();
        }
        if (act != null) {
            if (ConfigFlags.isGdprRequired()) {
                // Set before showGdpr so the task is already marked as waiting if the callback
                // fires right away.
                canDelayTask = true;
                GdprManager.showGdpr(act, new NewGDPRDelegate() {
                    @Override
                    public void onComplete(final int type, final int code, final String msg) {
                        // Codes 2, 3, 4, 12 and 13 mark the dialog as shown, whatever the user
                        // chose; 0 and 1 only log, and any other code does nothing here.
                        if (code == 0) {
                            UserApp.LogD(TAG, "初始GDPR失败:" + msg);
                        } else if (code == 1) {
                            UserApp.LogD(TAG, "GDPR请求成功，不是欧盟用户");
                        } else if (code == 2 || code == 12) {
                            UserApp.LogD(TAG, "GDPR请求成功，欧盟用户,用户选择同意协议内容");
                            UserApp.curApp().setShowGDPRSuccess(true);
                        } else if (code == 3 || code == 13) {
                            UserApp.LogD(TAG, "GDPR请求成功，欧盟用户,用户选择拒绝协议内容");
                            UserApp.curApp().setShowGDPRSuccess(true);
                        } else if(code == 4) {
                            UserApp.LogD(TAG, "GDPR请求成功，欧盟用户,用户关闭了协议.开屏界面没有关闭，如果出现此回调，说明有bug");
                            UserApp.curApp().setShowGDPRSuccess(true);
                        }
                        // These three calls run for every code, so the session log, consent update
                        // and finish notice happen even when the dialog failed.
                        AppsFlyerManager.logSessionManually();
                        FirebaseEventSender.updateConsent();
                        notifyWaitFinish();
                    }
                });
            }
        }
    }

    @Override
    public boolean waitForNotifyFinish() {
        return canDelayTask;
    }
}
