/*
 * Runs the ads helper's all-process initialization on an Application object, taken from the
 * context holder or else from the current app.
 */
package com.common.tasks;

import android.app.Application;
import android.content.Context;

import util.ContextHolder;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.tasker.BaseTask;

public class AdsInitTask extends BaseTask {
    private String TAG = "Launch-AdsManagerInitTask";

    @Override
    public void run() {
        // Falls back to the app instance when the holder has no context; the instanceof check
        // skips initialization if neither yields an Application, including null.
        Context application = ContextHolder.getContext();
        if (application == null) {
            application = UserApp.curApp();
        }
        if (application instanceof Application) {
            // 初始化广告
            AdsManagerHelper.getInstance().initAdsInAllProcess((Application) application);
        }
    }
}
