/*
 * Launch task that runs the ads helper's initialization for after a cold launch, using the
 * application context, then logs completion.
 */
package com.common.tasks;

import app.util.COMLogger;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.tasker.SimpleTask;

public class AdsAgreeGpTask extends SimpleTask {
    private String TAG = "Launch-AdsAgreeTask";

    @Override
    public void run() {
        AdsManagerHelper.getInstance().initAdsAfterColdLaunch(UserApp.curApp().getApplicationContext());
        // The thread name in the log shows which thread the dispatcher ran this task on.
        COMLogger.logTaggedDebug(TAG, "AdsAgreeTask finish " + Thread.currentThread());
    }

}
