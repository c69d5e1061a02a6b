/*
 * Loads the app's native library, makes a first native call and logs the channel, game channel ID
 * and ad channel ID.
 */
package com.common.tasks;

import app.util.ChannelUtil;
import app.util.COMLogger;

import com.common.common.UserApp;
import com.common.common.UserAppEnv;
import com.common.tasker.Task;

public class JniLoadTask extends Task {

    private static final String TAG = "JniLoadTask";

    @Override
    public void run() {
        // The static library is loaded first so the jniCall below has its native side in place.
        UserAppEnv.initStaticLibrary(UserApp.curApp());
        UserAppEnv.getAppEnv().jniCall("1", "1");
        COMLogger.logTaggedDebug(TAG, "渠道：" + ChannelUtil.getInstance().getChannel() + ",游戏渠道ID:" + ChannelUtil.getInstance().getChannelId() +
                ",广告渠道ID:" + ChannelUtil.getInstance().getAdChannelId());
    }

}
