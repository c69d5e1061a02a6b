/*
 * Launch task that runs the ads helper's all-process initialization and then its regular
 * initialization, both on the application and in that order, and then logs completion.
 */
package com.common.tasks;

import app.util.COMLogger;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.tasker.Task;

public class AdsReadAssetTask extends Task {
    private String TAG = "Launch-AdsReadAssetTask";

    @Override
    public void run() {
        AdsManagerHelper.getInstance().initAdsInAllProcess(UserApp.curApp());
        AdsManagerHelper.getInstance().initAds(UserApp.curApp());
        COMLogger.logTaggedDebug(TAG, "AdsReadAssetTask finish ");
    }

}
