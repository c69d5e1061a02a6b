/*
 * Launch task that runs the update check between two debug log lines, so the logs mark when
 * checkUpdate starts and returns.
 */
package com.common.tasks;

import helper.UpdateDialogHelper;
import app.util.COMLogger;

import com.common.tasker.Task;

/**
 * 检查更新
 */
public class DoConfigTask extends Task {

    public static final String TAG = "Launch-DoConfigTask";

    @Override
    public void run() {
        COMLogger.logTaggedDebug(TAG, "开始检查更新");
        UpdateDialogHelper.checkUpdate();
        COMLogger.logTaggedDebug(TAG, "结束检查更新");
    }
}
