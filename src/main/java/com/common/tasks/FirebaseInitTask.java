/*
 * Simple launch task that only calls the Firebase event sender's initFirebase.
 */
package com.common.tasks;

import app.tracking.FirebaseEventSender;

import com.common.tasker.SimpleTask;

public class FirebaseInitTask extends SimpleTask {

    @Override
    public void run() {
        FirebaseEventSender.initFirebase();
    }
}
