/*
 * Initializes InstallTimeHelper with the application instance as a startup task that does not
 * wait.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.tasker.SimpleTask;

import sdk.InstallTimeHelper;

public class MiitInitTask extends SimpleTask {

    @Override
    public void run() {

        InstallTimeHelper.init(UserApp.curApp());

    }
}
