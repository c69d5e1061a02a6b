/*
 * Starts FirebaseEventSender only when the Firebase flag is on. The online config update through
 * BaseHelper runs in either case.
 */
package com.common.tasks;

import app.tracking.FirebaseEventSender;
import app.util.ConfigFlags;

import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.tasker.SimpleTask;

public class OnlineConfigTask extends SimpleTask {

    private String TAG = "Launch-OnlineConfigTask";

    @Override
    public void run() {
        if(ConfigFlags.isFirebaseEnabled()) {
            FirebaseEventSender.init(UserApp.curApp());
        }
        BaseHelper.updateOnlineConfig(UserApp.curApp());
    }
}
