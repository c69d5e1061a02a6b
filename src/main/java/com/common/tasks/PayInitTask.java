/*
 * Runs the application-level payment setup, initInApplication, with the current app instance.
 */
package com.common.tasks;

import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;
import com.common.tasker.Task;

public class PayInitTask extends Task {

    private String TAG = "Launch-PayInitTask";

    @Override
    public void run() {
        PayManagerTemplate.getInstance().initInApplication(UserApp.curApp());
    }
}
