/*
 * Performs early launch setup in a fixed order on the application instance: open timestamp,
 * Firebase launch init, startup init, lifecycle tracking, event registration and statistics SDK
 * pre-init. Because the lifecycle callbacks are registered on the application, they receive only
 * activity events that happen after this call.
 */
package com.common.tasks;

import event.EventRegistrar;
import app.tracking.FirebaseEventSender;
import app.tracking.NdStatisticHelper;
import app.util.ActivityLifecycleMonitor;
import util.TimeRecorder;

import com.common.common.UserApp;
import com.common.tasker.Task;

import helper.StartupHelper;

/**
 * @description app启动
 */
public class AppLaunchTask extends Task {
    public static final String TAG = "Launch-AppLaunchTask";

    @Override
    public void run() {

        // 1、记录app打开时间
        TimeRecorder.getInstance().recordTime("app_open", System.currentTimeMillis());
        
        
        // 2、init FirebaseAnalytics
        FirebaseEventSender.initOnLaunch();

        // 3、启动初始化
        StartupHelper.init();

        // 4、注册Activity生命周期回调
        UserApp.curApp().registerActivityLifecycleCallbacks(ActivityLifecycleMonitor.getInstance(UserApp.curApp()).getLifecycleCallbacks());

        // Both event types are registered, TYPE_FIRST before TYPE_SECOND.
        EventRegistrar.register(EventRegistrar.TYPE_FIRST);
        EventRegistrar.register(EventRegistrar.TYPE_SECOND);

        /*ndstatistic初始化**/
        NdStatisticHelper.preInitSdk(UserApp.curApp());

    }
}
