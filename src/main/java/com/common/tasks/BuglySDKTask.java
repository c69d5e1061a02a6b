/*
 * Simple launch task whose only work is initializing the event tracker SDK with the application.
 */
package com.common.tasks;

import app.util.EventTracker;

import com.common.common.UserApp;
import com.common.tasker.SimpleTask;

public class BuglySDKTask extends SimpleTask {
    private String TAG = "Launch-BuglySDKTask";

    @Override
    public void run() {

        // 初始化Bugly
        EventTracker.initSdk(UserApp.curApp());
    }

}
