/*
 * Finishes payment setup after privacy acceptance in two steps: first the app-level
 * initAfterPrivac, then initInStartAct on the start activity.
 */
package com.common.tasks;

import activity.BaseActivity;

import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;
import com.common.tasker.Task;

import launch.StartActivity;

import holder.ActivityHolder;

public class PayAgreeTask extends Task {

    private String TAG = "Launch-PayAgreeTask";

    @Override
    public void run() {
        PayManagerTemplate.getInstance().initAfterPrivac(UserApp.curApp());

        BaseActivity baseAct = (StartActivity) ActivityHolder.getInstance().getPrimary();
        // The activity step is skipped when there is no primary holder or it has no activity; the
        // app-level call above still runs.
        if (baseAct != null && baseAct.getAct() != null) {
            PayManagerTemplate.getInstance().initInStartAct(baseAct.getAct());
        }
    }
}
