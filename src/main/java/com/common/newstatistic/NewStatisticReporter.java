package com.common.newstatistic;

import app.tracking.NdStatisticHelper;
import app.util.COMLogger;

/**
 * Sends the queued statistics events at once instead of at the next interval: after the app-open events and
 * before the ANR monitor lets the app die.
 */
public class NewStatisticReporter {

    private static final String TAG = "COM-NewStatisticReporter";
    private static final NewStatisticReporter instance = new NewStatisticReporter();

    public static NewStatisticReporter getInstance() {
        return instance;
    }

    public void reportAppOpen() {
        COMLogger.logTaggedDebug(TAG, "send app open events now");
        NdStatisticHelper.flushPending();
    }

    public void report() {
        COMLogger.logTaggedDebug(TAG, "send all queued events now");
        NdStatisticHelper.flushStatsIfReady();
    }
}
