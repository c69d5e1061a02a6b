/*
 * Starts ProxyIamHandler as a launch task with no run condition and no waiting.
 */
package com.common.tasks;

import proxy.ProxyIamHandler;

import com.common.tasker.Task;

public class ProxyIAMTask extends Task {
    @Override
    public void run() {
        ProxyIamHandler.start();
    }
}
