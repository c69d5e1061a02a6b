/*
 * Launch task that initializes the GDPR helper with the current application instance.
 */
package com.common.tasks;

import privacy.GdprHelper;

import com.common.common.UserApp;
import com.common.tasker.Task;

public class GDPRInitTask extends Task {

    @Override
    public void run() {
        GdprHelper.init(UserApp.curApp());
    }
}
