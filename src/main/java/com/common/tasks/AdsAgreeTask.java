/*
 * Launch task that initializes ads on the application, repeats the initialization on the current
 * activity when one exists, and then logs the thread it ran on.
 */
package com.common.tasks;

import activity.BaseActivity;
import holder.ActivityHolder;
import app.util.COMLogger;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.tasker.SimpleTask;

public class AdsAgreeTask extends SimpleTask {
    private String TAG = "Launch-AdsAgreeTask";

    @Override
    public void run() {

        // 初始化广告
        AdsManagerHelper.getInstance().initAds(UserApp.curApp());

        // The cast assumes the held activity is a BaseActivity; a null result skips the second
        // initialization.
        BaseActivity theAct = (BaseActivity) ActivityHolder.getInstance().getCurrentActivity();
        if (theAct != null && theAct.getAct() != null) {

            // The second call runs after the application-level call above.
            AdsManagerHelper.getInstance().initAds(theAct.getAct());
        }

        COMLogger.logTaggedDebug(TAG, "initAdsInAllProcess finish " + Thread.currentThread());
    }

}
