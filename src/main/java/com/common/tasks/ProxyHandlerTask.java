/*
 * Starts ProxyHandler as a launch task with no run condition and no waiting.
 */
package com.common.tasks;

import proxy.ProxyHandler;

import com.common.tasker.Task;

public class ProxyHandlerTask extends Task {

    @Override
    public void run() {
        ProxyHandler.start();
    }
}
