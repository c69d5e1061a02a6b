/*
 * Stand-in for the vendor's Volley fork (an addition on top of the stock Volley 1.0.19 jar): the priority of the
 * threads that send a queue's requests (android.os.Process priorities), set with VolleySingleton.setThreadPriority.
 */
package com.android.volley;

import android.os.Process;

public enum ThreadPriorityEnum {
    /** What stock Volley's dispatchers use. */
    DEFAULT(Process.THREAD_PRIORITY_BACKGROUND),
    SLIGHT_HIGH(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

    final int value;

    ThreadPriorityEnum(int value) {
        this.value = value;
    }
}
