/*
 * Startup task that only calls GaidHelper.init, with no condition and no waiting.
 */
package com.common.tasks;

import com.common.tasker.SimpleTask;

import sdk.GaidHelper;

public class GaidInitTask extends SimpleTask {

    @Override
    public void run() {

        GaidHelper.init();

    }
}
