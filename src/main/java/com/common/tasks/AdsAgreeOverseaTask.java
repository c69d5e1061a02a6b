/*
 * Launch task that initializes ads once against the current application object and logs the
 * finishing thread; unlike the similar ad tasks, it extends BaseTask.
 */
package com.common.tasks;

import app.util.COMLogger;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.tasker.BaseTask;

public class AdsAgreeOverseaTask extends BaseTask {
    private String TAG = "Launch-AdsAgreeTask";

    @Override
    public void run() {

        // 初始化广告
        AdsManagerHelper.getInstance().initAds(UserApp.curApp());
        COMLogger.logTaggedDebug(TAG, "AdsAgreeTask finish " + Thread.currentThread());
    }

}
