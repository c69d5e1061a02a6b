/*
 * Initializes LoginHelper with the application instance during launch; nothing waits on it.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.tasker.Task;

import sdk.LoginHelper;

public class LoginInitTask extends Task {
    private String TAG = "Launch-LoginInitTask";

    @Override
    public void run() {
        LoginHelper.init(UserApp.curApp());
    }
}
