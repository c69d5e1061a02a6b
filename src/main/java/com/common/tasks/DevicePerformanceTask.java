/*
 * Launch task that logs its start and then asks the performance helper for one collection of
 * device performance data.
 */
package com.common.tasks;

import app.util.COMLogger;
import app.util.DevicePerformanceHelper;

import com.common.tasker.Task;

/**
 * 单次收集设备性能信息任务
 */
public class DevicePerformanceTask extends Task {

    private String TAG = "Launch-Game-DevicePerformanceTask";

    @Override
    public void run() {
        COMLogger.logTaggedDebug(TAG, "DevicePerformanceTask start !");
        DevicePerformanceHelper.getInstance().collectOnce();
    }
}
