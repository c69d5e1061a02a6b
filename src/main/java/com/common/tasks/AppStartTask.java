/*
 * Launch task that runs app initialization, then RequestDispatcher with the application, then
 * uploads online-time events through a new uploader, in that order.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.common.statistic.OnLineTimeUploader;
import com.common.tasker.Task;

import request.RequestDispatcher;
import startup.AppInitializer;

/**
 * @description app启动
 */
public class AppStartTask extends Task {
    private String TAG = "Launch-AppStartTask";

    @Override
    public void run() {

        AppInitializer.init();

        RequestDispatcher.dispatch(UserApp.curApp());

        new OnLineTimeUploader().uploadEvents(UserApp.curApp());
    }
}
